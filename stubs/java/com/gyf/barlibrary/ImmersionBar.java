// Small replacement for the ImmersionBar library, which Maven Central does not serve.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：各 setter 只记下设置，init() 时一次性作用到窗口上（内容延伸到状态栏下，
 * 状态栏为所设颜色，未设置时透明）。
 */
public class ImmersionBar {
	private Activity mActivity;
	private Window mWindow;
	private BarHide mBarHide = BarHide.FLAG_SHOW_BAR;
	private boolean mKeyboardEnable;
	private int mKeyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
	private boolean mNavigationBarWithKitkat = true;
	private boolean mDarkFont;
	private boolean mFits;
	private int mStatusBarColor = Color.TRANSPARENT;

	private ImmersionBar(Activity activity) {
		mActivity = activity;
		mWindow = activity.getWindow();
	}

	public static ImmersionBar with(Activity activity) {
		return new ImmersionBar(activity);
	}

	public static ImmersionBar with(Fragment fragment) {
		return new ImmersionBar(fragment.getActivity());
	}

	public ImmersionBar hideBar(BarHide barHide) {
		mBarHide = barHide;
		return this;
	}

	public ImmersionBar keyboardEnable(boolean enable) {
		mKeyboardEnable = enable;
		return this;
	}

	public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
		mKeyboardEnable = enable;
		mKeyboardMode = keyboardMode;
		return this;
	}

	/** 只对 4.4 的导航栏着色有意义，这里仅记下 */
	public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
		mNavigationBarWithKitkat = enable;
		return this;
	}

	public ImmersionBar statusBarDarkFont(boolean darkFont) {
		mDarkFont = darkFont;
		return this;
	}

	/** @param statusBarColor 颜色资源 id */
	public ImmersionBar statusBarColor(int statusBarColor) {
		mStatusBarColor = ContextCompat.getColor(mActivity, statusBarColor);
		return this;
	}

	public ImmersionBar fitsSystemWindows(boolean fits) {
		mFits = fits;
		return this;
	}

	public void init() {
		if (mWindow == null) {
			return;
		}
		int ui = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		if (mBarHide == BarHide.FLAG_HIDE_STATUS_BAR) {
			ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			mWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			mWindow.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		if (mDarkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
		}
		mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		mWindow.setStatusBarColor(mStatusBarColor);
		mWindow.getDecorView().setSystemUiVisibility(ui);
		if (mKeyboardEnable) {
			mWindow.setSoftInputMode(mKeyboardMode);
		}
		ViewGroup content = (ViewGroup) mWindow.getDecorView().findViewById(android.R.id.content);
		if (mFits && content != null && content.getChildCount() > 0) {
			content.getChildAt(0).setFitsSystemWindows(true);
			content.getChildAt(0).requestApplyInsets();
		}
	}

	public void destroy() {
		mActivity = null;
		mWindow = null;
	}

	/** 内容延伸到状态栏下后，把标题栏加高一个状态栏的高度并下移内容 */
	public static void setTitleBar(Activity activity, View view) {
		if (activity == null || view == null) {
			return;
		}
		int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp.height > 0) {
			lp.height += statusBarHeight;
			view.setLayoutParams(lp);
		}
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
				view.getPaddingRight(), view.getPaddingBottom());
	}
}

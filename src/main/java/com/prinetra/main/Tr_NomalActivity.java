/*
 * Shows one fragment, picked by a page type read from the launching Intent, inside a swipe-back
 * activity with a tinted status bar. onCreate sets the window features, loads the layout and adds
 * itself to ActivityStack. It then reuses a matching fragment the FragmentManager already holds,
 * or asks FragmentRouter to build one, and finishes at once if neither gives a fragment. Both the
 * back press and the left nav button finish the activity and tell ActivityHelper about it.
 * onActivityResult passes results on to the share service's SSO handler, and onPause/onResume
 * report to MobclickAgent.
 */
package com.prinetra.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mtoutiao.app.view.widgets.swipeback.SwipeBackActivity;
import com.prinetra.fragment.router.FragmentRouter;
import com.prinetra.mainapp.ColorIds;
import com.prinetra.mainapp.LayoutIds;
import com.prinetra.mainapp.ViewIds;
import com.prinetra.share.ShareManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;

import org.elrivex.mini.utils.ActivityHelper;

import java.util.List;

public class Tr_NomalActivity extends SwipeBackActivity implements View.OnClickListener {

	Fragment currentFragment;
	Handler handler = new Handler();

	/**
	 * Looks the view up in the loaded layout, so this only works after onCreate has called
	 * setContentView.
	 */
	public final void setupRightNav() {
		findViewById(ViewIds.aa_main_right).setVisibility(
				View.VISIBLE);
		findViewById(ViewIds.aa_main_right)
				.setOnClickListener(new RightNavClickListener(this));
	}

	/**
	 * The cast throws ClassCastException if zz_nav_right_iv is not a Button in the layout.
	 */
	public final void setupServiceButton() {
		findViewById(ViewIds.zz_nav_right).setVisibility(
				View.VISIBLE);
		Button btn = (Button) findViewById(ViewIds.zz_nav_right_iv);
		btn.setText("客服");
		btn.setOnClickListener(new ServiceClickListener(this));
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("B--U--G", "requestCode1=" + requestCode + ";resultCode="
				+ resultCode + ";data=" + data);
		// A result without data cannot finish an SSO login, so it is skipped.
		if (data != null) {
			/** 使用SSO授权必须添加如下代码 */
			UMSsoHandler ssoHandler = ShareManager.getInstance().getSocialService()
					.getConfig().getSsoHandler(requestCode);
			// A null handler means this requestCode belongs to no SSO login, so the result is
			// ignored here.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}

		}
	}
	@Override
	public void onBackPressed() {
		finish();
		ActivityHelper.onActivityFinish(this);
	}
	

	public void onClick(View v) {
		if (v.getId() == ViewIds.zz_nav_left) {
			finish();
			ActivityHelper.onActivityFinish(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView; Android rejects a window feature requested after the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.wf_activity_contaner_sub);
		ActivityStack.getInstance().addActivity(this);
		
		// The translucent status flag is added only on API 19 and 20, so on 21 and later the tint
		// below runs without it.
		if (Build.VERSION.SDK_INT >= 19
				&& Build.VERSION.SDK_INT < 21) {
			Window win = getWindow();
			WindowManager.LayoutParams winParams = win
					.getAttributes();
			final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			winParams.flags |= bits;
			win.setAttributes(winParams);
		}
		com.readystatesoftware.systembartint.SystemBarTintManager tintManager = new com.readystatesoftware.systembartint.SystemBarTintManager(
				this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintColor(getResources()
				.getColor(ColorIds.main_top_navi_bg_color));
		findViewById(ViewIds.zz_nav_left)
				.setOnClickListener(this);
		int pageType = ActivityHelper.getPageType(getIntent());
		// 获取Fragment
		List<Fragment> list = this.getSupportFragmentManager().getFragments();
		boolean isFind = false;
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				Fragment f = list.get(i);
				if (FragmentRouter.isFragmentOfType(pageType, f)) {
					this.currentFragment = f;
					isFind = true;
					break;
				}
			}
		}
		if (!isFind)
			this.currentFragment = FragmentRouter.createFragment(pageType,
					getIntent());
		// Null means the router could not build a fragment for this page type, so the activity
		// closes instead of showing an empty container.
		if (this.currentFragment == null) {
			this.finish();
		} else {
			FragmentTransaction transaction = this.getSupportFragmentManager()
					.beginTransaction();
			// replace removes whatever fragment sits in the container, so only currentFragment
			// stays.
			transaction.replace(ViewIds.wf_activity_fm,
					this.currentFragment);
			transaction.commit();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume so the analytics agent can time each visit to this screen.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}

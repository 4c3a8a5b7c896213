/*
 * Hosts one fragment, picked by the type stored in the launching Intent, the way
 * WL_NomalActivity.startZzActivity sets it. It follows the same pattern as WL_NomalActivity but
 * has a different layout and no extra nav-bar controls. Lifecycle callbacks go to the share SDK
 * and analytics.
 */
package com.prinetra.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import com.gyf.barlibrary.ImmersionBar;
import ui.swipeback.SwipeBackActivity;
import app.bookinfo.page.BackPressHelper;
import com.prinetra.fm.manager.Wf_FmManager;
import app.manager.ActivityStack;
import app.res.ColorRes;
import com.prinetra.mainapp.R;
import org.elrivex.mini.utils.IntentUtils;

import java.util.List;

public class Zz_NomalActivity extends SwipeBackActivity implements OnClickListener {

	/**
	 * Null here after findFragment makes onCreate finish before any transaction.
	 */
	public Fragment currentFragment;
	/**
	 * Kept for destroy in onDestroy.
	 */
	public ImmersionBar statusBar;

	@Override
	public void onCreate(Bundle arg0) {
		// Android 8.0 使用单独的主题
		if(Build.VERSION.SDK_INT== Build.VERSION_CODES.O){
			// Exact match, so only API 26 uses TraTheme2; it has to come before super.onCreate.
			this.setTheme(R.style.TraTheme2);
		}
		//去除标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 不随传感器旋转
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(arg0);
		setContentView(R.layout.aa_nomal_activity);
		//加入activity栈
		ActivityStack.getInstance().addActivity(this);

		//沉浸式状态栏
		statusBar = ImmersionBar.with(this);
		statusBar.keyboardEnable(true);
		statusBar.navigationBarWithKitkatEnable(false);
		statusBar.statusBarColor(ColorRes.WHITE);
		statusBar.statusBarDarkFont(true);
		statusBar.init();
		//监听返回按钮
		findViewById(R.id.zz_nav_left).setOnClickListener(this);

		//加载fragment
		currentFragment = findFragment();
		// Closes without a transaction when no fragment matches the type.
		if (currentFragment == null) {
			finish();
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.wf_activity_fm, currentFragment);
		ft.commit();
	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		UMShareAPI.get(this).onActivityResult(arg0, arg1, arg2);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		UMShareAPI.get(this).release();
		if (statusBar != null) {
			statusBar.destroy();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		UMShareAPI.get(this).onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		// BackPressHelper gets the press first; the activity closes only if it returns false.
		if (!BackPressHelper.handleBackPress(this)) {
			finish();
			IntentUtils.endSubActivity(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	/**
	 * Reuses a fragment restored by the fragment manager when Wf_FmManager.isInstance matches the
	 * Intent type; otherwise it asks Wf_FmManager.getFm for a new one, which may be null.
	 */
	public Fragment findFragment() {
		Intent i = getIntent();
		int type = IntentUtils.getType(i);

		List<Fragment> list = getSupportFragmentManager().getFragments();
		if (list != null && list.size() > 0) {
			for (int j = 0; j < list.size(); j++) {
				Fragment f = list.get(j);
				if (Wf_FmManager.isInstance(type, f)) {
					return f;
				}
			}
		}
		return Wf_FmManager.getFm(type, i);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Same finish and endSubActivity pair as onBackPressed, but without consulting
		// BackPressHelper.
		if(id==R.id.zz_nav_left) {
			finish();
			IntentUtils.endSubActivity(this);

		}

	}

}

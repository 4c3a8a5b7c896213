/*
 * Shows a title-less splash layout in a fixed orientation, keeps a handler bound to the activity
 * and starts a background runnable built on it; pause and resume are reported to the analytics
 * agent.
 */
package com.prinetra.main;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.prinetra.mainapp.LayoutIds;
import com.umeng.analytics.MobclickAgent;

public class Tr_SplashActivity extends cn.jpush.android.a.a_2{


	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView below, because Android only accepts window feature
		// requests before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler=new SplashHandler(this);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		setContentView(LayoutIds.wf_splash);
		
		// Applies only on API levels 19 and 20.
		if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
			// translucent status bar
			WindowManager.LayoutParams localLayoutParams = getWindow()
					.getAttributes();
			localLayoutParams.flags = 0x4000000 	| localLayoutParams.flags;
			
		}
		
		new Thread(new SplashRunnable(this)).start();
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the call in onResume so the agent sees matching pause and resume events.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		MobclickAgent.onResume(this);
	}


	
}

/*
 * Stores and reads a sub-page type as an int extra on an Intent, and sets the slide and fade
 * transitions used when entering and leaving a sub-page.
 */
package org.elrivex.mini.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 子页面的页面类型, 以及打开/关闭子页面的动画
 */
public class IntentUtils {
	private static final String KEY_SUB_TYPE = "key_sub_activity_type";

	public static void setSubActivityType(Intent intent, int type) {
		intent.putExtra(KEY_SUB_TYPE, type);
	}

	/**
	 * 没有页面类型时为 -1
	 */
	public static int getType(Intent intent) {
		return intent.getIntExtra(KEY_SUB_TYPE, -1);
	}

	public static void startSubActivity(Activity activity) {
		// Only sets the animation; call it right after startActivity, and call endSubActivity
		// right after finish.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
	}

	public static void endSubActivity(Activity activity) {
		activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
	}
}

/*
 * Shows or dismisses a Dialog only when that changes something and the Activity behind the
 * dialog's context is not finishing. isAlive unwraps the context to find that Activity.
 */
package com.prinetra.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * 显示 / 关闭对话框, 页面已关闭或对话框为空时什么都不做
 */
public class ProgressUtill {

	public static void safeShowDialog(Dialog dialog) {
		// Skips a dialog already showing, so repeated calls do nothing.
		if (dialog != null && !dialog.isShowing() && isAlive(dialog.getContext())) {
			dialog.show();
		}
	}

	public static void safeCloseDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing() && isAlive(dialog.getContext())) {
			dialog.dismiss();
		}
	}

	private static boolean isAlive(Context context) {
		// Follows getBaseContext through wrappers such as ContextThemeWrapper until it reaches an
		// Activity or a non-wrapper.
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		// A context with no Activity underneath, such as the application context, counts as alive.
		return !(context instanceof Activity) || !((Activity) context).isFinishing();
	}
}

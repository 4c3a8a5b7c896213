// Plain stand-in for the Umeng share SDK's dialog helper (an outside service; not rebuilt here): shows / closes a dialog without throwing.
package com.umeng.socialize.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows or closes a dialog only when needed, skipping a finishing host activity and swallowing any
 * exception.
 */
public class SocializeUtils {

    public static void safeShowDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing() || isFinishing(dialog.getContext())) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    public static void safeCloseDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    private static boolean isFinishing(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return ((Activity) context).isFinishing();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }
}

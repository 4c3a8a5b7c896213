// Plain stand-in for the Umeng analytics SDK (an outside service; not rebuilt here): every call does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void setSessionContinueMillis(long millis) {
    }

    public static void setCatchUncaughtExceptions(boolean enabled) {
    }
}

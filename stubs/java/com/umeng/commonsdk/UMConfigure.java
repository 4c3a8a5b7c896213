// Plain stand-in for the Umeng common SDK set-up (an outside service; not rebuilt here): init only records that it ran.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /** true once init has been called, so a test can see that the app's SDK set-up ran */
    public static volatile boolean isInit = false;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}

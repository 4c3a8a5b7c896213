// Plain stand-in for the Alibaba push Xiaomi channel (an outside service; not rebuilt here): does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    /**
     * The SDK's call registers the Xiaomi push channel; this one registers nothing.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}

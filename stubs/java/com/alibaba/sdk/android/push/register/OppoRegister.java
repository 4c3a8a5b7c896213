// Plain stand-in for the Alibaba push Oppo channel (an outside service; not rebuilt here): does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class OppoRegister {

    /**
     * The SDK's call registers the Oppo push channel; this one registers nothing.
     */
    public static void register(Context context, String appKey, String appSecret) {
    }
}

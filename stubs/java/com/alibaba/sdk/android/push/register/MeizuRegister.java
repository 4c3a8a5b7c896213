// Plain stand-in for the Alibaba push Meizu channel (an outside service; not rebuilt here): does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MeizuRegister {

    /**
     * The SDK's call registers the Meizu push channel; this one registers nothing.
     */
    public static void register(Context context, String appId, String appKey) {
    }
}

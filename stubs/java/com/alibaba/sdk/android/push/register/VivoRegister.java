// Plain stand-in for the Alibaba push Vivo channel (an outside service; not rebuilt here): does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class VivoRegister {

    /**
     * The SDK's call registers the Vivo push channel; this one registers nothing.
     */
    public static void register(Context context) {
    }
}

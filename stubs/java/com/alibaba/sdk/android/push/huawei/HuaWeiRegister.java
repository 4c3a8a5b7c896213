// Plain stand-in for the Alibaba push Huawei channel (an outside service; not rebuilt here): does nothing.
package com.alibaba.sdk.android.push.huawei;

import android.content.Context;

public class HuaWeiRegister {

    /**
     * The SDK's register sets up Huawei's push channel, which this one never does.
     */
    public static void register(Context context) {
    }
}

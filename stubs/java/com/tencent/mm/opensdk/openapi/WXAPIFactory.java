// Plain stand-in for the WeChat OpenSDK (an outside service; not rebuilt here): WeChat is never there, so no request is taken and nothing is paid.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}

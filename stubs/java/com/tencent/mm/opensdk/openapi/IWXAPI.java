// Plain stand-in for the WeChat OpenSDK (an outside service; not rebuilt here): the app's handle on WeChat.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    /** @return true when WeChat took the request */
    boolean sendReq(BaseReq req);
}

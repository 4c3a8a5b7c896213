// Plain stand-in for the WeChat OpenSDK (an outside service; not rebuilt here): a request to open a page in WeChat.
package com.tencent.mm.opensdk.modelbiz;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class OpenWebview {

    public static class Req extends BaseReq {

        public String url;
    }
}

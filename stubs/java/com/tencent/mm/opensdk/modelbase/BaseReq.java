// Plain stand-in for the WeChat OpenSDK (an outside service; not rebuilt here): common type of the requests sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}

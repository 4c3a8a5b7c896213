// Plain stand-in for the Alibaba cloud push SDK (an outside service; not rebuilt here): result listener of a push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {

    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

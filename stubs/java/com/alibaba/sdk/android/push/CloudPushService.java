// Plain stand-in for the Alibaba cloud push SDK (an outside service; not rebuilt here): the push service the app registers with.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);
}

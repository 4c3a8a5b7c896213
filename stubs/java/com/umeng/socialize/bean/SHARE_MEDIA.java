// Plain stand-in for the Umeng share SDK (an outside service; not rebuilt here): the platforms the app names.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

public enum SHARE_MEDIA {
    GENERIC, QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, DOUBAN, RENREN;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform();
    }
}

// Plain stand-in for the Umeng share SDK (an outside service; not rebuilt here): a web link to share, accepted but never sent.
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}

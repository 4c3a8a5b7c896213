// Plain stand-in for the Umeng share SDK (an outside service; not rebuilt here): an image to share, accepted but never sent.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String url) {
    }

    public void setThumb(UMImage thumb) {
    }
}

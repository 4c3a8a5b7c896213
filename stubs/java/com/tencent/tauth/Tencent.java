// Plain stand-in for the Tencent QQ SDK (an outside service; not rebuilt here): does nothing.
package com.tencent.tauth;

public class Tencent {

    public static void setIsPermissionGranted(boolean granted) {
    }
}

package com.nostra13.universalimageloader.commont;

import android.content.Context;

import com.prinetra.utils.AppUtils;

/**
 * 全局 context 与图片显示开关
 */
public class CommontUtil {
    private static boolean mPaseDispalyImg = true;

    public static Context getGlobeContext() {
        return AppUtils.getAppContext();
    }

    public static void setPaseDispalyImg(boolean dis) {
        mPaseDispalyImg = dis;
    }
}

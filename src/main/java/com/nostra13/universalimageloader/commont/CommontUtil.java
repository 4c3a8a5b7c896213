/*
 * Static helpers that reach the application context through AppUtils to report network
 * connectivity and screen width, plus a settable image display flag.
 */
package com.nostra13.universalimageloader.commont;

import android.content.Context;

import com.prinetra.utils.AppUtils;

import org.elrivex.mini.utils.NetworkUtils;

/**
 * 全局 context 与图片显示开关
 */
public class CommontUtil {
    private static boolean mPaseDispalyImg = true;

    public static Context getGlobeContext() {
        return AppUtils.getAppContext();
    }

    public static boolean isNeworkEnable() {
        return NetworkUtils.getInstance(getGlobeContext()).isConnectInternet();
    }

    /**
     * Taken from the current display metrics, so the width follows the current orientation.
     */
    public static int getScreenWidth() {
        return getGlobeContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static void setPaseDispalyImg(boolean dis) {
        mPaseDispalyImg = dis;
    }
}

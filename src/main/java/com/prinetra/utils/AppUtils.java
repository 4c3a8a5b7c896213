/*
 * Static app-wide helpers. setContext stores one context, which getAppContext, getVersionCode and
 * the null case of getVersionName read, so it must run before those. The other methods query the
 * PackageManager for package info, manifest meta-data and installed apps, check a phone number, or
 * open a market page. A failed lookup returns a fixed default ("", 0 or false) instead of
 * throwing.
 */
package com.prinetra.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用级工具: 持有 Application context, 渠道名
 */
public class AppUtils {
    private static Context mContext;

    public static void setContext(Context context) {
        // Keeps the application context when there is one, so the static field does not hold on to
        // a passed Activity.
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * context 为 null 时用应用 context
     */
    public static String getVersionName(Context context) {
        try {
            // A null context falls back to the stored one; if setContext never ran, both are null
            // and the call throws NullPointerException.
            Context ctx = context == null ? mContext : context;
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode() {
        try {
            // Uses only the stored context, so setContext must have run first.
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 手机上是否装有该包名的应用
     */
    public static boolean isInstallApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 该渠道是否上报广点通行为数据 (manifest meta-data GUANGDIANTONG, 默认不上报)
     */
    public static boolean getGuangdiantong(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives false.
            return info.metaData != null && info.metaData.getBoolean("GUANGDIANTONG", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * manifest meta-data UMENG_CHANNEL, 没有时为 ""
     */
    public static String getChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also turns non-string meta-data, such as a purely numeric value
                // that Android reads back as an Integer, into text.
                return String.valueOf(info.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * 手机号: 1 开头, 第二位 3/4/5/7/8/9, 共 11 位 (与 LoginHelper.isMobile 同一规则)
     */
    public static boolean isMobile(String mobile) {
        // Example: "13912345678" passes; "12912345678" fails on the second digit; 10 or 12 digits
        // fail on length.
        return mobile != null && mobile.matches("[1][345789]\\d{9}");
    }

    /**
     * 打开应用市场里该包名的详情页; 没有市场应用时什么也不做
     */
    public static void goToMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=" + packageName));
            // NEW_TASK lets a non-Activity context start the market page; if no app handles the
            // intent, the catch swallows the error.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}

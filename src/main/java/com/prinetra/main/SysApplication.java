package com.prinetra.main;

import android.os.Build;

import app.bootstrap.BaseApplication;
import app.manager.ActivityStack;

/**
 * 应用的 Application (manifest 中的 android:name)
 */
public class SysApplication extends BaseApplication {

    public static SysApplication getInstance() {
        return (SysApplication) instance;
    }

    /**
     * API 28 起系统直接给出进程名
     */
    @Override
    public String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName();
        }
        return super.readProcessName();
    }

    /**
     * 关闭所有页面, 退出应用
     */
    public void exit() {
        ActivityStack.getInstance().finishAllActivities();
    }
}

/*
 * Sets up the process: loads assets/site.properties into mSite, then registers two plug-in
 * interfaces whose getters read that table on each call. The four host getters prefer a
 * site.webhost, site.authorhost, site.versionhost or site.statshost system property over the
 * bundled value. After the base onCreate it subscribes to EventBus, so a privacy-consent event can
 * start the SDKs, and it initialises Universal Image Loader with default settings.
 */
package com.prinetra.main;

import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prinetra.event.Bean_YinsiChange;
import com.prinetra.plug.CommonUriPlugI;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.plug.TokenConfig;
import com.prinetra.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.bootstrap.AppInitializer;
import app.bootstrap.BaseApplication;
import app.bootstrap.CachePaths;
import de.greenrobot.event.EventBus;
import app.manager.ActivityStack;

/**
 * 应用的 Application (manifest 中的 android:name)
 */
public class SysApplication extends BaseApplication {
    /**
     * Filled once by loadSite before the interfaces are registered; if the asset cannot be read it
     * stays empty, and the getters that use only this table return null.
     */
    private final Properties mSite = new Properties();

    @Override
    public void onCreate() {
        loadSite();
        // Registered before super.onCreate, so both interfaces are in place when the base class's
        // onCreate runs; values are read at call time and never cached.
        SystemFuncPlugManager.addWebHostInterface(new CommonUriPlugI() {
            public String getWebHost() {
                // Returns the system property when it is set and otherwise the bundled value; the
                // other three host getters follow the same pattern.
                return System.getProperty("site.webhost", mSite.getProperty("webhost"));
            }

            public String getForgPass() {
                return mSite.getProperty("forgetpwd");
            }

            public String getAuthorWebHost() {
                return System.getProperty("site.authorhost", mSite.getProperty("authorhost"));
            }

            public String getApkUrl() {
                return mSite.getProperty("apkurl");
            }

            public String getSitetypeid() {
                return mSite.getProperty("sitetypeid");
            }

            public String getChapterFile() {
                return mSite.getProperty("chapterfile");
            }

            public String getVersionHost() {
                return System.getProperty("site.versionhost", mSite.getProperty("versionhost"));
            }

            public String getStatsHost() {
                return System.getProperty("site.statshost", mSite.getProperty("statshost"));
            }
        });
        SystemFuncPlugManager.addTokenInterface(new TokenConfig() {
            public String getWechatAppId() {
                return mSite.getProperty("wechat_appid");
            }

            public String getWechatAppKey() {
                return mSite.getProperty("wechat_appkey");
            }

            public String getQqAppId() {
                return mSite.getProperty("qq_appid");
            }

            public String getQqAppKey() {
                return mSite.getProperty("qq_appkey");
            }

            public String getAlipayKey() {
                return mSite.getProperty("alipay_key");
            }

            public String getVpaySppwd() {
                return mSite.getProperty("vpay_sppwd");
            }

            public String getVersionName() {
                return AppUtils.getVersionName(SysApplication.this);
            }
        });
        super.onCreate();
        // 启动页上同意隐私政策后才启动各 SDK
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus 2 delivers events to public methods named onEvent, so the method below
            // receives the consent event; the isRegistered check avoids a second registration.
            EventBus.getDefault().register(this);
        }
        // 列表、封面、头像的图片都经由 Universal Image Loader 显示
        if (!ImageLoader.getInstance().isInited()) {
            // Universal Image Loader must be initialised before any displayImage call; isInited
            // keeps it from being initialised twice.
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    /**
     * 隐私政策已同意
     */
    public void onEvent(Bean_YinsiChange event) {
        // 隐私设置页每次显示也会发这个事件; SDK 只启动一次
        if (CachePaths.jsonPath.length() == 0) {
            AppInitializer.getInstance().initSdks(this);
        }
    }

    /**
     * 书站设置随应用发布: assets/site.properties
     */
    private void loadSite() {
        try {
            InputStream in = getAssets().open("site.properties");
            mSite.load(in);
            in.close();
        } catch (IOException e) {
            // A failed read is only logged, and the app continues with whatever mSite holds.
            e.printStackTrace();
        }
    }

    public static SysApplication getInstance() {
        return (SysApplication) instance;
    }

    /**
     * API 28 起系统直接给出进程名
     */
    @Override
    public String readProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28; older versions use the base
            // class lookup.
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

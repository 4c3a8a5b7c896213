package com.prinetra.main;

import android.os.Build;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.prinetra.plug.CommonUriPlugI;
import com.prinetra.plug.SystemFuncPlugManager;
import com.prinetra.plug.TokenConfig;
import com.prinetra.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.bootstrap.BaseApplication;
import app.manager.ActivityStack;

/**
 * 应用的 Application (manifest 中的 android:name)
 */
public class SysApplication extends BaseApplication {
    private final Properties mSite = new Properties();

    @Override
    public void onCreate() {
        loadSite();
        SystemFuncPlugManager.addWebHostInterface(new CommonUriPlugI() {
            public String getWebHost() {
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
        // 图片加载(封面、头像)
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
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

/*
 * Starts the third-party SDKs the app relies on and decides where cached JSON files are kept.
 * initSdks configures the analytics and share SDKs and calls initPush. It then picks a JSON cache
 * directory from the API level and what storage is available, and copies the result into both
 * CachePaths.jsonPath and Constant.JSONPATH. initPush registers with the cloud push service and
 * binds tag "1" after a successful registration. It also creates notification channel "1" on
 * Android 8.0 and later, and registers the vendor-specific push channels with keys read from
 * string resources.
 */
package app.bootstrap;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MeizuRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.sdk.android.push.register.OppoRegister;
import com.alibaba.sdk.android.push.register.VivoRegister;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.UMShareAPI;

import app.res.StringIds;
import com.mini.app.commont.Constant;
import com.prinetra.utils.AppUtils;
import lib.analytics.Analytics;

import java.io.File;

public class AppInitializer {
    /**
     * Created when the class loads and returned by getInstance; the field is public and not final,
     * so callers can replace it.
     */
    public static AppInitializer instance = new AppInitializer();
    public static AppInitializer getInstance(){
        return instance;
    }
    /**
     * PushServiceFactory.init has to run before getCloudPushService. The tag is bound only inside
     * the register success callback, so a failed registration leaves the device untagged, and both
     * failure callbacks drop their error arguments.
     */
    public static void initPush(Application ctx){
        PushServiceFactory.init(ctx);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(ctx, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                String[] strings = {"1"};
                // Binds the single tag "1"; the result of the binding is not inspected.
                pushService.bindTag(1, strings, "", new CommonCallback(){
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }

            @Override
            public void onFailed(String s, String s1) {

            }
        });
        // Notification channels exist only from API 26; on older versions the block is skipped.
        // The channel name and description are literal strings, not resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("1", "notification_channel", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("notification_description");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{});
            notificationManager.createNotificationChannel(channel);
        }

        // The vendor registrars run after the main push setup. Those that need credentials read
        // them from string resources; the others take only the context.
        MiPushRegister.register(ctx, ctx.getString(StringIds.xiaomi_id), ctx.getString(StringIds.xiaomi_key));
        HuaWeiRegister.register(ctx);
        OppoRegister.register(ctx, ctx.getString(StringIds.oppo_appkey), ctx.getString(StringIds.oppo_appsecret));
        MeizuRegister.register(ctx, ctx.getString(StringIds.meizu_appid), ctx.getString(StringIds.meizu_appkey));
        VivoRegister.register(ctx);
    }
    /**
     * BaseApplication.onCreate calls this only in the main process, and only when
     * SetUtils.getAllowYs returns true. UMConfigure.preInit runs before UMConfigure.init, and push
     * setup comes before the remaining SDK calls.
     */
    public void initSdks(Application ctx){
        UMConfigure.preInit(ctx, "", AppUtils.getChannelName(ctx));
        UMConfigure.init(ctx, "", AppUtils.getChannelName(ctx), UMConfigure.DEVICE_TYPE_PHONE,null);
        AppInitializer.initPush(ctx);
        AppUtils.setContext(ctx);
        Analytics.init(ctx, "", "");
        UMConfigure.setLogEnabled(true);
        UMConfigure.setEncryptEnabled(true);
        // 40000 ms is 40 seconds.
        MobclickAgent.setSessionContinueMillis(40000);
        MobclickAgent.setCatchUncaughtExceptions(true);
        UMShareAPI.get(ctx);
        Tencent.setIsPermissionGranted(true);

        // Choose the directory for cached JSON files
        if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.P){
            // On API 28 and below, a mounted external storage first gets a jsons folder under its
            // root joined with io_home, created with mkdirs. The checks that follow then assign
            // jsonPath again.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                CachePaths.jsonPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ctx.getResources().getString(StringIds.io_home)+"jsons/";
                final File file  = new File(CachePaths.jsonPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            // The app's external cache dir is preferred, then its internal cache dir, and the
            // external-storage path is used only when both are null. For example, an external
            // cache dir of /x/cache gives /x/cache/jsons/.
            if (ctx.getExternalCacheDir() != null) {
                CachePaths.jsonPath = ctx.getExternalCacheDir().getAbsolutePath()+"/jsons/";
            } else {
                if (ctx.getCacheDir() == null) {
                    CachePaths.jsonPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ctx.getResources().getString(StringIds.io_home)+"jsons/";
                } else {
                    CachePaths.jsonPath = ctx.getCacheDir().getAbsolutePath()+"/jsons/";
                }
            }
        }else{
            // From API 29 on, the path is built under the app-specific Documents directory joined
            // with the io_home string.
            CachePaths.jsonPath = ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath()+ctx.getResources().getString(StringIds.io_home)+"jsons/";
        }
        // Both fields end up holding the same path, so code that reads either one gets the chosen
        // directory.
        Constant.JSONPATH = CachePaths.jsonPath;
    }

}

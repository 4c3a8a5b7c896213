// Plain stand-in for the Alibaba cloud push SDK (an outside service; not rebuilt here): init only records that it ran; no push service is reached.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    /** true once init has been called, so a test can see that the app's push set-up ran */
    public static volatile boolean isInit = false;

    private static final CloudPushService sService = new CloudPushService() {
        @Override
        public void register(Context context, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }
    };

    public static void init(Context context) {
        isInit = true;
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }

    /**
     * Both register and bindTag end here with onFailed, code -1, posted to the main looper,
     * whereas the SDK's calls reach the push service and can succeed.
     */
    private static void fail(final CommonCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed("-1", "push service not available");
            }
        });
    }
}

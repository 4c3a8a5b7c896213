// Plain stand-in for the VSOFO SMS pay SDK (an outside service; not rebuilt here): no SMS is sent, the callback reports failure unless a test sets another answer.
package com.vsofo.smspay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class VsofoSmsApi {

    private static final int FAILED = -1;
    private static final String FAILED_INFO = "短信支付不可用";

    private static volatile int sResultCode = FAILED;
    private static volatile String sResultInfo = FAILED_INFO;

    public static void startPay(Activity activity, String requrl, String spSign, final IPayResultCallback callback) {
        if (callback == null) {
            return;
        }
        final int code = sResultCode;
        final String info = sResultInfo;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(code, info, "");
            }
        });
    }

    /** Test use only: the answer the next payments report (e.g. 100 for paid). */
    public static void setResultForTest(int resultCode, String resultInfo) {
        sResultCode = resultCode;
        sResultInfo = resultInfo;
    }

    /** Test use only: back to the failure answer. */
    public static void resetForTest() {
        sResultCode = FAILED;
        sResultInfo = FAILED_INFO;
    }
}

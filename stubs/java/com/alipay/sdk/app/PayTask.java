// Plain stand-in for the Alipay SDK (an outside service; not rebuilt here): a payment is never made, payV2 answers unpaid ("6001") unless a test sets another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static final String UNPAID = "6001";

    private static volatile String sResultStatus = UNPAID;

    /**
     * The activity is ignored, whereas the SDK's payV2 shows Alipay's payment screen and blocks
     * until the user is done.
     */
    public PayTask(Activity activity) {
    }

    /** 支付：返回 resultStatus / result / memo；默认未支付 */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = sResultStatus;
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", UNPAID.equals(status) ? "支付未完成" : "");
        return result;
    }

    /** Test use only: the resultStatus the next payV2 calls answer (e.g. "9000"). */
    public static void setResultStatusForTest(String resultStatus) {
        sResultStatus = resultStatus;
    }

    /** Test use only: back to the unpaid answer. */
    public static void resetForTest() {
        sResultStatus = UNPAID;
    }
}

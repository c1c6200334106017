/*
 * Stand-in for the Alipay SDK's PayTask (a billing service that can't be had here).
 * It answers as a user who leaves the cashier without paying (resultStatus 6001);
 * only a test's own call to answerNextPay sets another answer, for the next payV2 alone.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String nextStatus;
    private static String nextMemo;

    public PayTask(Activity activity) {
    }

    public static synchronized void answerNextPay(String resultStatus, String memo) {
        nextStatus = resultStatus;
        nextMemo = memo;
    }

    /**
     * Ignores its arguments and answers at once; Alipay's PayTask shows its cashier and waits for
     * the user.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        synchronized (PayTask.class) {
            result.put("resultStatus", nextStatus == null ? "6001" : nextStatus);
            result.put("memo", nextMemo == null ? "用户中途取消" : nextMemo);
            nextStatus = null;
            nextMemo = null;
        }
        result.put("result", "");
        return result;
    }
}

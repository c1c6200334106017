/*
 * Copies the three fields of Alipay's payV2 result map (resultStatus, result and memo); a null
 * map, or a missing key, leaves that getter returning null.
 */
package com.tallara.dbtpay;

import java.util.Map;

/**
 * 支付宝 payV2 返回的结果
 */
public class DBTPayppAliResult {
    private String resultStatus;
    private String result;
    private String memo;

    public DBTPayppAliResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}

/*
 * Defines the result strings a channel reports and the single doFinish callback through which a
 * channel hands its outcome back to the host activity, which DBTPayActivity implements.
 */
package com.tallara.dbtpay;

public interface IDBTPayppCallback {
    /**
     * 支付成功
     */
    String RESULT_SUCCESS = "success";
    /**
     * 支付失败
     */
    String RESULT_FAIL = "fail";
    /**
     * 支付取消
     */
    String RESULT_CANCEL = "cancel";
    /**
     * 支付结果不明
     */
    String RESULT_UNKNOWN = "unknown";
    /**
     * 支付信息非法,通常是因为channel是没有的或者没传
     */
    String RESULT_INVALID = "invalid";
    /**
     * 该方法负责第三方的支付实现类 回到支付网关页面完成页面跳转的功能
     * @param result 支付结果
     * @param errorMsg 支付错误提示语
     * @param extraMsg 其他额外
     */
    void doFinish(String result, String errorMsg, String extraMsg);
}

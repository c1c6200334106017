/*
 * Runs a payment through PayTask on a background thread, because payV2 blocks until the payment
 * flow ends. The returned result map is then posted to a Handler created on the calling thread,
 * which turns the map's status into one of the callback's result codes. If the SDK classes are
 * absent at runtime, the worker thread reports failure on the UI thread instead.
 */
package com.tallara.dbtpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

public class DBTPayChannelAli implements IDBTPayChannel {
    private static final int SDK_PAY_FLAG = 1;

    @Override
    public void pay(final Activity activity,final String params, final IDBTPayppCallback callback) {
        if(callback==null){
            DBTPaypp.logE("接受支付宝接口的回调为空");
            return;
        }
        // Created here, on the thread that calls pay, so handleMessage runs on that thread's
        // looper; when called from DBTPayActivity.onCreate this is the main thread.
        final PayResultHandler handler = new PayResultHandler(callback);
        Thread payThread = new Thread() {
            @Override
            public void run() {
                try{
                    PayTask alipay = new PayTask(activity);
                    // Blocks this worker thread until the payment flow returns its result map.
                    Map<String, String> result = alipay.payV2(params, true);
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    handler.sendMessage(msg);
                } catch (NoClassDefFoundError e) {
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.doFinish(IDBTPayppCallback.RESULT_FAIL, "ali channel sdk not found", "");
                        }
                    });
                }
            }
        };
        payThread.start();
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {

    }

    public static class PayResultHandler extends Handler {
        /**
         * Holds the callback weakly so a queued message does not keep a finished activity
         * reachable; a cleared reference only logs.
         */
        WeakReference<IDBTPayppCallback> weakReference = null;

        public PayResultHandler(IDBTPayppCallback callback){
            weakReference = new WeakReference<>(callback);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    DBTPayppAliResult payResult = new DBTPayppAliResult( (Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();//同步返回结果
                    DBTPaypp.logD("支付宝返回结果信息resultInfo："+resultInfo);
                    String resultStatus = payResult.getResultStatus();
                    DBTPaypp.logD("支付宝返回结果信息resultStatus："+resultStatus);

                    IDBTPayppCallback callback = weakReference.get();
                    if(callback==null){
                        DBTPaypp.logE("接受支付宝接口的回调为空");
                    }else{
                        // Status 9000 maps to success and 6001 to cancel; any other status, null
                        // included, is reported as failure with the memo as extra message.
                        if (TextUtils.equals(resultStatus, "9000") ) {
                            callback.doFinish(IDBTPayppCallback.RESULT_SUCCESS,"","");
                        } else {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                callback.doFinish(IDBTPayppCallback.RESULT_CANCEL, "user cancel", "");
                            } else {
                                callback.doFinish(IDBTPayppCallback.RESULT_FAIL, "channel result fail", payResult.getMemo());
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

}

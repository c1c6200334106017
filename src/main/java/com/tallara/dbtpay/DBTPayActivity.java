/*
 * Hosts a single payment attempt. It reads the charge string from the launching intent and picks
 * the channel implementation named by DBTPaypp.curChannel through DBTPayChannelConfig and
 * reflection. It then passes itself to that channel as the callback. The channel later calls
 * doFinish, which packs the outcome into the result intent and closes the activity, so the caller
 * always gets RESULT_OK and must read pay_result to learn the outcome.
 */
package com.tallara.dbtpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class DBTPayActivity extends Activity implements IDBTPayppCallback{
    private IDBTPayChannel channelImp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance no longer holds the channel object or its pending callback, so it
        // finishes with unknown rather than starting a second payment.
        if ( savedInstanceState != null ) {
            // 页面被系统重建时无法得知支付结果
            doFinish(RESULT_UNKNOWN, "", "");
        } else {
            String charge = getIntent()
                    .getStringExtra("com.tallara.dbtpay.DBTPayActivity.CHARGE");
            if (!TextUtils.isEmpty(charge)) {
                channelImp = getCurChannelImp(DBTPaypp.curChannel);
                if (channelImp == null) {
                    doFinish(RESULT_INVALID, "channel not found", "");
                    return;
                }
                channelImp.pay(this, charge, this);
            } else {
                DBTPaypp.logE("跳转支付页面数据为空");
                doFinish(RESULT_FAIL, "intent charge is empty", "");
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(channelImp!=null){
            channelImp.onNewIntent(this,intent);
        }
    }

    @Override
    public void doFinish(String result, String errorMsg, String extraMsg) {
        Intent intent = new Intent();
        intent.putExtra("pay_result", result);
        intent.putExtra("error_msg", errorMsg);
        intent.putExtra("extra_msg", extraMsg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 查找当前渠道的处理实现类
     */
    public static IDBTPayChannel getCurChannelImp( String channelName){
        // An unmatched channel name gives a class name that cannot be loaded, so newInstance logs
        // the exception and returns null, and onCreate finishes with invalid.
        return (IDBTPayChannel)newInstance(DBTPayChannelConfig.getClassByKey(channelName));
    }

    private static Object newInstance(String classname) {
        Object retval = null;
        try {
            retval = Class.forName(classname).getConstructor().newInstance();
        } catch (Exception e) {
            DBTPaypp.logE(e.getMessage());
            e.printStackTrace();
        }
        return retval;
    }
}

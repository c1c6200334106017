/*
 * Starts a payment. It records the channel name in the static curChannel, then launches either the
 * host app's own WXPayEntryActivity, resolved from its package name, or DBTPayActivity, passing
 * the charge as an intent extra. The result returns to the caller's onActivityResult under
 * REQUEST_CODE_PAYMENT.
 */
package com.tallara.dbtpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.util.Log;

public class DBTPaypp {
    /**
     * 此变量用于保存请求支付时候的调用回来的请求码
     */
    public static int REQUEST_CODE_PAYMENT = 1010;
    /**
     * DEBUG模式那个用于输出log信息
     */
    public static boolean DEBUG = true;
    public static String LOGTAG = "DBTPaypp";
    /**
     * 临时保存当前支付渠道
     */
    public static String curChannel ="";

    /**
     * 开始支付
     */
    public static void createPayment(Activity activity,String channel,String charge){
        logD("发起支付params:"+charge);
        // DBTPayActivity reads this static value, not an intent extra, to choose the channel
        // implementation.
        curChannel=channel;
        logD("发起支付channel:"+curChannel);
        try {
            Intent intent=null;
            logD("解析支付渠道:"+curChannel);
            if(DBTPayChannelConfig.WX.name.equals(curChannel)){
                String packageName=activity.getPackageName();
                intent=new Intent();
                intent.setComponent(new ComponentName(activity, packageName+".wxapi.WXPayEntryActivity"));
            }else{
                intent=new Intent(activity,DBTPayActivity.class);
            }
            intent.putExtra("com.tallara.dbtpay.DBTPayActivity.CHARGE", charge);
            activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        }catch(ActivityNotFoundException ex) {
            ex.printStackTrace();
            logE("请检查AndroidManifest.xml中是否注册了 包名.wxapi.WXPayEntryActivity的类");
        }
    }

    public static void logD(String msg) {
        if(DEBUG) {
            Log.d(LOGTAG, msg);
        }
    }

    public static void logE(String msg) {
        if(DEBUG) {
            Log.e(LOGTAG, msg);
        }
    }
}

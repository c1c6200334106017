/*
 * Sends a payment request through an IWXAPI client built from the charge JSON and receives the
 * outcome as an IWXAPIEventHandler. The response reaches the hosting activity as an intent, which
 * must be forwarded through onNewIntent so that handleIntent can dispatch onResp. onResp maps the
 * error code to a callback result. The api and callback fields are set only by pay, so pay must
 * run before onNewIntent or onResp.
 */
package com.tallara.dbtpay;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class DBTPayChannelWX implements IWXAPIEventHandler, IDBTPayChannel{
    private IWXAPI api;
    private IDBTPayppCallback callback;

    @Override
    public void pay(Activity activity, String charge, IDBTPayppCallback callback) {
        if(callback==null){
            DBTPaypp.logE("接受微信接口的回调为空");
            return;
        }
        this.callback=callback;
        try {
            JSONObject json = new JSONObject(charge);
            // A charge containing retcode is treated as an error reply and reported as failure; if
            // retmsg is missing, getString throws and the catch reports the same failure.
            if(json!=null&&!json.has("retcode")){
                String appId=json.getString("appid");
                api = WXAPIFactory.createWXAPI(activity, appId);
                // Processes the activity's current intent so a response it already carries is
                // dispatched to this handler.
                api.handleIntent(activity.getIntent(), this);
                PayReq request = new PayReq();
                request.appId = appId;
                request.partnerId = json.getString("partnerid");
                request.prepayId= json.getString("prepayid");
                request.nonceStr= json.getString("noncestr");
                request.timeStamp= json.getString("timestamp");
                request.packageValue = json.getString("package");
                request.sign = json.getString("sign");
                request.extData	= "app data"; // optional
                api.sendReq(request);
            }else{
                Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
                callback.doFinish(IDBTPayppCallback.RESULT_FAIL,"pay 数据解析失败","");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.doFinish(IDBTPayppCallback.RESULT_FAIL,"pay 数据解析失败","");
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        activity.setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp == null) {
            return;
        }

        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Error code 0 maps to success and -2 to cancel, and any other code to failure;
            // responses of other types are ignored.
            if( baseResp.errCode == 0 ) {
                callback.doFinish(IDBTPayppCallback.RESULT_SUCCESS,"","");
            }else if( baseResp.errCode == -2 ){
                callback.doFinish(IDBTPayppCallback.RESULT_CANCEL,"user cancel","");
            }else{
                callback.doFinish(IDBTPayppCallback.RESULT_FAIL,"channel result fail","");
            }
        }
    }

}

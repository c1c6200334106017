/*
 * Stand-in for WeChat's open SDK (a billing service that can't be had here).
 * sendReq(PayReq) answers as the WeChat app does: a new intent to <package>.wxapi.WXPayEntryActivity
 * that handleIntent turns into a PayResp. The answer is unpaid (errCode -2, user cancel);
 * only a test's own call to answerNextPay sets another errCode, for the next PayReq alone.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * Ignores appId, and its IWXAPI sends only PayReq, whereas WeChat's keeps the app id and also
 * sends other requests, such as login.
 */
public class WXAPIFactory {
    private static final String EXTRA_COMMAND = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static Integer nextErrCode;

    public static synchronized void answerNextPay(int errCode) {
        nextErrCode = errCode;
    }

    private static synchronized int takeErrCode() {
        int errCode = nextErrCode == null ? -2 : nextErrCode;
        nextErrCode = null;
        return errCode;
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Only pay intents become responses here, whereas WeChat's handleIntent also
                // answers other commands.
                if (intent == null || intent.getIntExtra(EXTRA_COMMAND, 0) != ConstantsAPI.COMMAND_PAY_BY_WX) {
                    return false;
                }
                PayResp resp = new PayResp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (!(req instanceof PayReq)) {
                    return false;
                }
                Intent answer = new Intent()
                        .setComponent(new ComponentName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity"))
                        .putExtra(EXTRA_COMMAND, ConstantsAPI.COMMAND_PAY_BY_WX)
                        .putExtra(EXTRA_ERR_CODE, takeErrCode())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(answer);
                return true;
            }
        };
    }
}

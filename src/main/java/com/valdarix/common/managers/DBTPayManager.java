/*
 * Contract for the payment and platform layer: lifecycle hooks matching Application and Activity
 * callbacks, purchases and order repair, third-party login, certification, pay limits and exit.
 * Outcomes reach the caller through the nested delegate interfaces instead of return values. Each
 * delegate also carries @Keep, so its methods keep their names through code shrinking.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.Keep;

import com.valdarix.common.pay.DBTPayInfo;

/**
 *
 * 功能- 支付
 *
 */
@Keep
public interface DBTPayManager {
    /**
     * 玩家的购买行为
     * @param act 当前 Activity
     * @param payInfo 购买商品信息的实体类
     */
    void buyProduct(Activity act, DBTPayInfo payInfo,PayDelegate delegate);

    /**
     * 补单操作
     */
    void notifyProductResult(Activity act,String orderId,String productId,String token, NotifyDelegate delegate);

    void pause(Activity act);

    int getMarketType();

    boolean needCertification(boolean userExit);

    void startCertification(CertificationDelegate certificationDelegate, int delayShowWarning);

    @Keep
    interface NotifyDelegate{
        void onNotifySuccess();
        void onNotifyFailed(String orderId,String msg);
    }
    @Keep
    interface PayDelegate {
        void onPayComplete(String orderId,String msg);
        void onPayFailed(String orderId,String msg);
    }

    void initInApplication(Application app);
    void init(Activity act);
    void init(Activity act, boolean isDebug);
    void resume(Activity act);
    void stop(Activity act);
    void thirdUserLogin(Activity act, LoginDelegate delegate);

    @Keep
    interface LoginDelegate {
        void onLoginSuccess(UserInfo userInfo);
        void onLoginFailed(int code,String msg);
    }
    boolean isLimitPay();
    /**
     * 退出接口
     */
    void exit(Activity act, ExitDelegate delegate);
    @Keep
    interface ExitDelegate {
        void showExit();
        void onExit();
    }

    /**
     * Receives the requestCode, resultCode and Intent of an Activity result so the implementation
     * can handle results from screens it opened.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}

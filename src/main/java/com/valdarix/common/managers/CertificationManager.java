/*
 * Contract for real-name certification and underage play and payment limits, each action given a
 * Context for its checks or dialogs.
 */
package com.valdarix.common.managers;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public interface CertificationManager {
    void startCheck(Context ctx);

    void showLimitPayDialog(Context ctx);

    void startCheckFromPayLimit(Context ctx);

    void setManualUnderageLimitInfo(boolean isUnderage, boolean isLimitPay, int userPlayTime); //isUnderage，是否为未成年人， isLimitPay，是否需要限制充值，userPlayTime，用户游戏时长
}

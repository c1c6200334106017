/*
 * No-op CertificationManager: each method only writes a debug log line naming itself, so no check
 * runs, no dialog appears and no limit is applied.
 */
package com.valdarix.common.managers;

import android.content.Context;
import android.support.annotation.Keep;

import com.valdarix.common.UserApp;

@Keep
public class CertificationManagerTest implements CertificationManager {
    @Override
    public void startCheck(Context ctx) {
        UserApp.LogD("CertificationManagerTest startCheck");
    }

    @Override
    public void showLimitPayDialog(Context ctx) {
        UserApp.LogD("CertificationManagerTest showLimitPayDialog");
    }

    @Override
    public void startCheckFromPayLimit(Context ctx) {
        UserApp.LogD("CertificationManagerTest startCheckFromPayLimit");
    }

    @Override
    public void setManualUnderageLimitInfo(boolean isUnderage, boolean isLimitPay, int userPlayTime) {
        UserApp.LogD("CertificationManagerTest setManualUnderageLimitInfo");
    }
}

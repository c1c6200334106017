/*
 * Contract for a payment channel: start a payment and accept intents redelivered to the host.
 */
package com.tallara.dbtpay;

import android.app.Activity;
import android.content.Intent;

public interface IDBTPayChannel {
    void pay(Activity activity, String params, IDBTPayppCallback callback);

    void onNewIntent(Activity currentActivity, Intent newIntent);
}

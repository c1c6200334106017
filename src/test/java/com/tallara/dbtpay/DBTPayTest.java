package com.tallara.dbtpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DBTPayTest {

    /** The host calls createPayment; the pay activity starts from the recorded intent. */
    private static ActivityController<? extends Activity> startPayment(String channel, String charge) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DBTPaypp.createPayment(host, channel, charge);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(DBTPayActivity.class, intent).create();
    }

    /** Waits for the pay activity to finish and returns its result intent. */
    private static Intent result(ActivityController<? extends Activity> pay) throws InterruptedException {
        for (int i = 0; i < 500 && !pay.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(pay.get()).getResultIntent();
    }

    @Test
    public void alipayUnpaidComesBackAsCancel() throws Exception {
        Intent result = result(startPayment("alipay", "app_id=1&biz_content=order"));
        assertEquals("cancel", result.getStringExtra("pay_result"));
    }
}

package com.tallara.dbtpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DBTPayTest {
    private static final String WX_CHARGE = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    /** The host calls createPayment; the pay activity named by the recorded intent starts from it. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> startPayment(String channel, String charge) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DBTPaypp.createPayment(host, channel, charge);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Class<Activity> payClass = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(payClass, intent);
    }

    /** Waits for the pay activity to finish and returns its result intent. */
    private static Intent result(ActivityController<Activity> pay) throws InterruptedException {
        for (int i = 0; i < 500 && !pay.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(pay.get()).getResultIntent();
    }

    private static Intent alipay() throws Exception {
        return result(startPayment("alipay", "app_id=1&biz_content=order").create());
    }

    /** WeChat's answer comes back to the pay activity as a new intent. */
    private static Intent wxpay(String charge) throws Exception {
        ActivityController<Activity> pay = startPayment("wxpay", charge).create();
        Intent answer = shadowOf(pay.get()).getNextStartedActivity();
        if (answer != null) {
            pay.newIntent(answer);
        }
        return result(pay);
    }

    @Test
    public void alipayUnpaidComesBackAsCancel() throws Exception {
        assertEquals("cancel", alipay().getStringExtra("pay_result"));
    }

    @Test
    public void alipayPaidAndFailed() throws Exception {
        PayTask.answerNextPay("9000", "");
        assertEquals("success", alipay().getStringExtra("pay_result"));

        PayTask.answerNextPay("4000", "订单支付失败");
        Intent failed = alipay();
        assertEquals("fail", failed.getStringExtra("pay_result"));
        assertEquals("订单支付失败", failed.getStringExtra("extra_msg"));
    }

    @Test
    public void wechatPaidAndCancelled() throws Exception {
        WXAPIFactory.answerNextPay(0);
        assertEquals("success", wxpay(WX_CHARGE).getStringExtra("pay_result"));
        assertEquals("cancel", wxpay(WX_CHARGE).getStringExtra("pay_result"));
    }

    @Test
    public void wechatBadChargeFails() throws Exception {
        for (String charge : new String[]{"{\"retcode\":-1,\"retmsg\":\"no order\"}", "not json"}) {
            Intent result = wxpay(charge);
            assertEquals("fail", result.getStringExtra("pay_result"));
            assertEquals("pay 数据解析失败", result.getStringExtra("error_msg"));
        }
    }

    @Test
    public void payActivityOwnChecks() throws Exception {
        Intent empty = result(startPayment("alipay", "").create());
        assertEquals("fail", empty.getStringExtra("pay_result"));
        assertEquals("intent charge is empty", empty.getStringExtra("error_msg"));

        assertEquals("invalid", result(startPayment("unionpay", "charge").create()).getStringExtra("pay_result"));

        assertEquals("unknown", result(startPayment("alipay", "charge").create(new Bundle())).getStringExtra("pay_result"));
    }
}

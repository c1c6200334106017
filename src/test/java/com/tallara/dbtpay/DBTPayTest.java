/*
 * Checks the result extras a host receives for each channel by driving HostExample.pay, with
 * Alipay and WeChat answers scripted through answerNextPay. A scripted answer applies to the next
 * payment only, so a call with none set takes the unpaid path.
 */
package com.tallara.dbtpay;

import static com.obvivex.valdarix.HostExample.WX_CHARGE;
import static com.obvivex.valdarix.HostExample.pay;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBTPayTest {
    private static Intent alipay() throws Exception {
        // The order text only needs to be non-empty; an empty charge is refused, as
        // payActivityOwnChecks shows.
        return pay("alipay", "app_id=1&biz_content=order", null);
    }

    private static Intent wxpay(String charge) throws Exception {
        return pay("wxpay", charge, null);
    }

    @Test
    public void alipayUnpaidComesBackAsCancel() throws Exception {
        assertEquals("cancel", alipay().getStringExtra("pay_result"));
    }

    @Test
    public void alipayPaidAndFailed() throws Exception {
        // 9000 is Alipay's paid status; 4000 is a failed order, and its memo comes back in
        // extra_msg.
        PayTask.answerNextPay("9000", "");
        assertEquals("success", alipay().getStringExtra("pay_result"));

        PayTask.answerNextPay("4000", "订单支付失败");
        Intent failed = alipay();
        assertEquals("fail", failed.getStringExtra("pay_result"));
        assertEquals("订单支付失败", failed.getStringExtra("extra_msg"));
    }

    @Test
    public void wechatPaidAndCancelled() throws Exception {
        // errCode 0 is WeChat's success; the second payment has no scripted answer, so it comes
        // back as cancel.
        WXAPIFactory.answerNextPay(0);
        assertEquals("success", wxpay(WX_CHARGE).getStringExtra("pay_result"));
        assertEquals("cancel", wxpay(WX_CHARGE).getStringExtra("pay_result"));
    }

    @Test
    public void wechatBadChargeFails() throws Exception {
        // A JSON error body with no pay fields and text that is not JSON both give the same
        // parse-failure message.
        for (String charge : new String[]{"{\"retcode\":-1,\"retmsg\":\"no order\"}", "not json"}) {
            Intent result = wxpay(charge);
            assertEquals("fail", result.getStringExtra("pay_result"));
            assertEquals("pay 数据解析失败", result.getStringExtra("error_msg"));
        }
    }

    @Test
    public void payActivityOwnChecks() throws Exception {
        Intent empty = pay("alipay", "", null);
        assertEquals("fail", empty.getStringExtra("pay_result"));
        assertEquals("intent charge is empty", empty.getStringExtra("error_msg"));

        // A channel name the pay activity does not handle gives invalid.
        assertEquals("invalid", pay("unionpay", "charge", null).getStringExtra("pay_result"));

        // Creating the pay activity with a saved state, as after recreation, gives unknown.
        assertEquals("unknown", pay("alipay", "charge", new Bundle()).getStringExtra("pay_result"));
    }
}

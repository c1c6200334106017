/*
 * Shows the calls a host app makes to the payment, dialog, report and certification code, and
 * prints what comes back. pay builds a host activity and asks DBTPaypp to start a payment, then
 * builds the recorded pay activity itself. It feeds back any activity that activity starts, pumps
 * the main looper until it finishes and hands its result to the host. run prints both channel
 * results, taps the channel dialog, shows a success dialog, sends an install report to a local
 * ReportServer and starts the certification check.
 */
package com.obvivex.valdarix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.tallara.dbtpay.DBTPaypp;
import com.valdarix.common.DBTUploadInstallInfo;
import com.valdarix.common.managers.CertificationManagerTest;
import com.valdarix.common.managers.DBTPayDialogCenter;
import com.valdarix.common.managers.ResourceUtil;
import com.valdarix.common.net.ReportServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * The calls a host app makes, run under Robolectric: mvn -B -q test -Dtest=HostExample
 * It prints what comes back; the stand-ins in stubs/ answer unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /** A WeChat charge as the game's server hands it to the app. */
    public static final String WX_CHARGE = "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pp1\","
            + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"package\":\"Sign=WXPay\",\"sign\":\"s1\"}";

    /** The host's activity: starts a payment and reads its result. */
    public static class HostActivity extends Activity {
        /**
         * The data of the last payment result; it stays null until onActivityResult sees
         * DBTPaypp.REQUEST_CODE_PAYMENT, so pay returns null for any other request code.
         */
        Intent payResult;

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == DBTPaypp.REQUEST_CODE_PAYMENT) {
                payResult = data;
            }
        }
    }

    /**
     * Pays from a host activity and returns what its onActivityResult got. Android's part (starting
     * the pay activity, delivering WeChat's answer, handing the result back) is Robolectric's here.
     */
    public static Intent pay(String channel, String charge, Bundle savedState) throws Exception {
        // Each call builds a fresh host activity, so no result carries over from an earlier
        // payment.
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        DBTPaypp.createPayment(host, channel, charge);
        // The activity that createPayment starts for a result is only recorded here, not run, so
        // the next lines take the recorded intent and build that activity by hand.
        ShadowActivity.IntentForResult request = shadowOf(host).getNextStartedActivityForResult();
        shadowOf(host).clearNextStartedActivities();
        Intent intent = request.intent;
        // The class comes from the intent's component, so whichever activity DBTPaypp chose is
        // built; a class that is not an Activity fails here with ClassCastException.
        Class<? extends Activity> payClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // A null savedState gives a fresh create; DBTPayTest passes an empty Bundle to act as a
        // recreated activity, which yields the unknown result.
        ActivityController<? extends Activity> pay = Robolectric.buildActivity(payClass, intent).create(savedState);
        // An activity the pay activity started during create is handed back to it through
        // newIntent, so its onNewIntent sees that intent as the reply; when it started nothing,
        // this step is skipped.
        Intent answer = shadowOf(pay.get()).getNextStartedActivity();
        if (answer != null) {
            pay.newIntent(answer);
        }
        // Waits up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
        // queued work can run; if the activity never finishes, whatever result it has set so far
        // is used.
        for (int i = 0; i < 500 && !pay.get().isFinishing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The result is passed to the host by hand, reusing the recorded request code so the check
        // in onActivityResult matches.
        host.onActivityResult(request.requestCode, shadowOf(pay.get()).getResultCode(), shadowOf(pay.get()).getResultIntent());
        return host.payResult;
    }

    private static void printPay(String channel, String charge) throws Exception {
        // A null result from pay would make the next line throw NullPointerException.
        Intent result = pay(channel, charge, null);
        System.out.println(channel + ": pay_result=" + result.getStringExtra("pay_result")
                + " error_msg=" + result.getStringExtra("error_msg"));
    }

    @Test
    public void run() throws Exception {
        // No answer is scripted beforehand, so both channels print the unpaid outcome, which
        // DBTPayTest expects to be cancel.
        printPay("alipay", "app_id=1&biz_content=order");
        printPay("wxpay", WX_CHARGE);

        Activity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        DBTPayDialogCenter dialogs = new DBTPayDialogCenter();
        // The listener prints the channel name; tapping pay_wx_rl below prints wxpay, as
        // DBTPayDialogCenterTest checks.
        dialogs.showChnlSelectDialog(activity, channel -> System.out.println("chosen channel: " + channel));
        ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "pay_wx_rl")).performClick();
        // The amount is shown as ￥6.0元 in the pay_result_tv_success view read next.
        dialogs.showSuccessDialog(activity, 6.0f);
        TextView amount = ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, "pay_result_tv_success"));
        System.out.println("success dialog: " + amount.getText());

        // The server must be running before the upload so the report's POST has a place to land.
        ReportServer server = ReportServer.start();
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("level", "first level");
        // reqtype 1 is the install report; it is sent once, and a second one in the same app is
        // not sent.
        new DBTUploadInstallInfo(activity, 1, "").upload(extras);
        // poll waits up to 10 seconds and prints null if no report arrived.
        System.out.println("report server received: " + server.reports.poll(10, TimeUnit.SECONDS));
        server.stop();

        ShadowLog.stream = System.out; // shows UserApp.LogD's line
        new CertificationManagerTest().startCheck(activity);
    }
}

/*
 * Drives DBTPayDialogCenter's channel, success and fail dialogs on a Robolectric activity, finding
 * their views by resource name. Each test uses one center, which keeps the chosen channel between
 * calls: once wxpay is picked, the next success dialog uses the WeChat logo and button background.
 */
package com.valdarix.common.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBTPayDialogCenterTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DBTPayDialogCenter center = new DBTPayDialogCenter();
    /**
     * Collects every channel the selection listener reports, in order.
     */
    private final List<String> chosen = new ArrayList<>();

    private <T extends View> T view(String name) {
        // Always searches the most recently shown dialog, so it must be called right after the
        // show call it refers to.
        return ShadowDialog.getLatestDialog().findViewById(ResourceUtil.getId(activity, name));
    }

    /** Opens the channel choice and taps the row, or dismisses the dialog when row is null. */
    private String choose(String row) {
        center.showChnlSelectDialog(activity, chosen::add);
        // Cancelling instead of tapping makes the listener report an empty channel name.
        if (row == null) {
            ShadowDialog.getLatestDialog().cancel();
        } else {
            this.<View>view(row).performClick();
        }
        // Runs anything queued on the main looper before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the last entry; if the listener never fired, get(-1) throws
        // IndexOutOfBoundsException.
        return chosen.get(chosen.size() - 1);
    }

    @Test
    public void channelChoice() {
        assertEquals("alipay", choose("pay_zfb_rl"));
        assertEquals("wxpay", choose("pay_wx_rl"));
        assertEquals("", choose(null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void successDialogShowsAmountAndWechatVariant() {
        center.showSuccessDialog(activity, 6.0f);
        // 6.0f prints as 6.0 between ￥ and 元, and 12.5f gives ￥12.5元 below.
        assertEquals("￥6.0元", this.<TextView>view("pay_result_tv_success").getText().toString());
        int wxLogo = ResourceUtil.getDrawableId(activity, "pingpp_pay_success_wx");
        // Before any choice the logo is not the WeChat drawable; getCreatedFromResId gives the
        // resource id the drawable was loaded from.
        assertNotEquals(wxLogo, shadowOf(this.<ImageView>view("pay_logo_iv").getDrawable()).getCreatedFromResId());

        // Picking wxpay changes what the next success dialog shows.
        choose("pay_wx_rl");
        center.showSuccessDialog(activity, 6.0f);
        assertEquals(wxLogo, shadowOf(this.<ImageView>view("pay_logo_iv").getDrawable()).getCreatedFromResId());
        TextView button = view("pay_result_btn_success");
        assertEquals(ResourceUtil.getDrawableId(activity, "pingpp_pay_corners_wx"),
                shadowOf(button.getBackground()).getCreatedFromResId());
        Dialog dialog = ShadowDialog.getLatestDialog();
        button.performClick();
        // Tapping the button closes the dialog it belongs to.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void failDialogShowsAmountAndItsButtonClosesIt() {
        center.showFalidDialog(activity, 12.5f);
        assertEquals("￥12.5元", this.<TextView>view("pay_result_tv_fail").getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        this.<TextView>view("pay_result_btn_fail").performClick();
        assertFalse(dialog.isShowing());
    }
}

/*
 * Shows three payment dialogs: a channel picker offering Alipay or WeChat, a failure notice and a
 * success notice, each centred and as wide as the display. The picker stores the tapped channel in
 * payChnl and dismisses itself; its onStop then hands payChnl to the listener. One instance is the
 * click listener for every dialog and tells buttons apart by reference. showSuccessDialog reads
 * payChnl, so the WeChat styling appears only after WeChat was picked on this same instance.
 */
package com.valdarix.common.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class DBTPayDialogCenter implements View.OnClickListener {
    private Dialog selectDialog;
    private Dialog successDialog;
    private Dialog failDialog;
    private View zfbRl;
    private View wxRl;
    private View successBtn;
    private View failBtn;

    public static final String PAY_CHANNEL_ALI = "alipay";
    public static final String PAY_CHANNEL_WX = "wxpay";
    /**
     * Reset to "" each time the picker opens and kept afterwards for showSuccessDialog.
     */
    private String payChnl;

    public void showChnlSelectDialog(Activity activity, final PayChnlSelectListener selectListener) {
        payChnl = "";
        setSelectListener(selectListener);
        // onStop runs whenever the picker closes, so the listener fires once per picker, with the
        // tapped channel or with "" when it was closed without a choice.
        selectDialog = new Dialog(activity, ResourceUtil.getStyleId(activity, "ping_pay_dialog")) {
            @Override
            protected void onStop() {
                super.onStop();
                if (selectListener != null) {
                    selectListener.selectResult(payChnl);
                }
            }
        };
        selectDialog.setCancelable(true);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is added.
        selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectDialog.setContentView(ResourceUtil.getLayoutId(activity, "dialog_select_pay_chnl"));

        Window dialogWindow = selectDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(ResourceUtil.getStyleId(activity, "dialogWindowAnim"));

        //获取屏幕宽、高用
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        //设置窗口的大小
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Stretches the dialog to the full display width in pixels, e.g. 1080 on a 1080×1920
        // screen.
        lp.width = dm.widthPixels;

        //点击支付宝支付
        zfbRl = selectDialog.findViewById(ResourceUtil.getId(activity, "pay_zfb_rl"));
        zfbRl.setOnClickListener(this);
        //点击微信支付
        wxRl = selectDialog.findViewById(ResourceUtil.getId(activity, "pay_wx_rl"));
        wxRl.setOnClickListener(this);

        selectDialog.show();
    }

    public void showFalidDialog(Activity activity, float cash) {
        failDialog = new Dialog(activity, ResourceUtil.getStyleId(activity, "ping_pay_dialog"));
        failDialog.setCancelable(true);
        failDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        failDialog.setContentView(ResourceUtil.getLayoutId(activity, "dialog_pay_complete_fail"));

        Window dialogWindow = failDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(ResourceUtil.getStyleId(activity, "dialogWindowAnim"));


        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels;

        failBtn = failDialog.findViewById(ResourceUtil.getId(activity, "pay_result_btn_fail"));
        failBtn.setOnClickListener(this);

        ((TextView) failDialog.findViewById(ResourceUtil.getId(activity, "pay_result_tv_fail"))).setText("￥" + cash + "元");
        failDialog.show();
    }

    public void showSuccessDialog(Activity activity, float cash) {
        successDialog = new Dialog(activity, ResourceUtil.getStyleId(activity, "ping_pay_dialog"));
        successDialog.setCancelable(true);
        successDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        successDialog.setContentView(ResourceUtil.getLayoutId(activity, "dialog_pay_complete"));

        Window dialogWindow = successDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(ResourceUtil.getStyleId(activity, "dialogWindowAnim"));

        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = dm.widthPixels;

        successBtn = successDialog.findViewById(ResourceUtil.getId(activity, "pay_result_btn_success"));
        successBtn.setOnClickListener(this);

        ((TextView) successDialog.findViewById(ResourceUtil.getId(activity, "pay_result_tv_success"))).setText("￥" + cash + "元");

        // Alipay, or no choice at all, keeps the layout's default logo and button; only WeChat
        // swaps both drawables.
        if (PAY_CHANNEL_ALI.equals(payChnl)) { //支付宝

        } else if (PAY_CHANNEL_WX.equals(payChnl)) { //微信
            ((ImageView) successDialog.findViewById(ResourceUtil.getId(activity, "pay_logo_iv"))).setImageResource(ResourceUtil.getDrawableId(activity, "pingpp_pay_success_wx"));
            successBtn.setBackgroundResource(ResourceUtil.getDrawableId(activity, "pingpp_pay_corners_wx"));
        }

        successDialog.show();
    }

    @Override
    public void onClick(View v) {
        // Compared against the views of the most recently built dialog of each kind, so a button
        // from an earlier dialog of the same kind matches nothing and its tap does nothing.
        if (v == zfbRl) {
            payChnl = PAY_CHANNEL_ALI;
            selectDialog.dismiss();
        } else if (v == wxRl) {
            payChnl = PAY_CHANNEL_WX;
            selectDialog.dismiss();
        } else if (v == failBtn) {
            failDialog.dismiss();
        } else if (v == successBtn) {
            successDialog.dismiss();
        }
    }

    /**
     * Receives PAY_CHANNEL_ALI, PAY_CHANNEL_WX, or "" when no channel was chosen.
     */
    public interface PayChnlSelectListener {
        void selectResult(String chnl);
    }

    private PayChnlSelectListener selectListener;

    public void setSelectListener(PayChnlSelectListener selectListener) {
        this.selectListener = selectListener;
    }
}

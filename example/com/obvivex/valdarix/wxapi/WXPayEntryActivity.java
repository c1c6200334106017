package com.obvivex.valdarix.wxapi;

import com.tallara.dbtpay.DBTPayActivity;

/** The host app's part: WeChat answers only to <package>.wxapi.WXPayEntryActivity. */
public class WXPayEntryActivity extends DBTPayActivity {
}

/*
 * Lazily creates one process-wide holder of the application context and reads the Google
 * advertising id through it, turning a null id or any exception into an empty string.
 */
package com.valdarix.common;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Google 广告 ID（GAID），取不到时为空
 */
public class AdvertisingId {
    private static AdvertisingId instance;
    private final Context ctx;

    private AdvertisingId(Context ctx) {
        // Keeps the application context, so the singleton never holds on to an activity.
        this.ctx = ctx.getApplicationContext();
    }

    public static synchronized AdvertisingId getIntance(Context ctx) {
        if (instance == null) {
            instance = new AdvertisingId(ctx);
        }
        return instance;
    }

    /** 不可在主线程调用 */
    public String getGAID() {
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}

/*
 * Stand-in for Google Play services' AdvertisingIdClient (an ad service, not on Maven Central).
 * It hands out one random advertising id for the life of the process, with ad tracking allowed.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.util.UUID;

public class AdvertisingIdClient {
    private static final Info INFO = new Info(UUID.randomUUID().toString());

    /**
     * Play services' version throws on the main thread; this one never does.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }

    public static final class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}

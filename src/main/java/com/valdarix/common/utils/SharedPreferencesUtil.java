/*
 * Reads and writes strings in one private preferences file that the whole library shares;
 * setString writes synchronously with commit, so a getString right after sees the new value.
 */
package com.valdarix.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String NAME = "DBT_SharedPreferences";

    private static SharedPreferences prefs(Context ctx) {
        return ctx.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return prefs(ctx).getString(key, defValue);
    }

    public static void setString(Context ctx, String key, String value) {
        prefs(ctx).edit().putString(key, value).commit();
    }
}

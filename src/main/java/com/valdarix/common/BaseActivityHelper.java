/*
 * Reads install-time values: the version name stored in shared preferences by the first call, and
 * a manifest meta-data value.
 */
package com.valdarix.common;

import android.content.Context;

import com.valdarix.common.utils.SharedPreferencesUtil;

public class BaseActivityHelper {
    private static final String INSTALL_VERSION_KEY = "DBT_InstallVersion";

    /** 首次安装时的版本号，第一次调用时记下 */
    public static String getInstallVersion(Context ctx) {
        String version = SharedPreferencesUtil.getString(ctx, INSTALL_VERSION_KEY, "");
        // An empty stored value counts as unset, so an app whose version name is empty looks it up
        // and writes it again on every call.
        if (version.isEmpty()) {
            version = UserApp.getVersionName(ctx);
            SharedPreferencesUtil.setString(ctx, INSTALL_VERSION_KEY, version);
        }
        return version;
    }

    /** 清单 meta-data 中的 ADZ_APPID */
    public static String getAdzConfigAppId() {
        return UserApp.getMetaData("ADZ_APPID");
    }
}

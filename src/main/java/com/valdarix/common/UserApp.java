/*
 * An Application subclass that records itself in a static field in onCreate; most static helpers
 * then read package, manifest and device information through that instance, so they throw
 * NullPointerException if called before onCreate has run. Each helper turns a missing value or a
 * caught failure into an empty string, 0 or false instead of throwing.
 */
package com.valdarix.common;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 游戏的 Application：保存当前实例，提供应用、渠道和设备信息
 */
public class UserApp extends Application {
    private static final String TAG = "DBT";
    private static UserApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set when Application onCreate runs; until then curApp returns null.
        instance = this;
    }

    public static UserApp curApp() {
        return instance;
    }

    /**
     * One-argument logs all go under the tag DBT, which CertificationManagerLogTest filters on.
     */
    public static void LogD(String msg) {
        LogD(TAG, msg);
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    private static PackageInfo packageInfo(Context ctx) {
        try {
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package yields an empty PackageInfo, so versionName is null and both
            // install times are 0.
            return new PackageInfo();
        }
    }

    public static String getVersionName(Context ctx) {
        // Empty when the package is not found or has no version name.
        String versionName = packageInfo(ctx).versionName;
        return versionName == null ? "" : versionName;
    }

    /**
     * Milliseconds since the epoch, as the package manager reports them; 0 if the package is
     * unknown.
     */
    public static long getFirstInstallTime() {
        return packageInfo(instance).firstInstallTime;
    }

    /** 覆盖安装（更新）时会变 */
    public static long getCurrentInstallTime() {
        return packageInfo(instance).lastUpdateTime;
    }

    /** 设备上已安装应用的包名，逗号分隔 */
    public static String getInstallInfo() {
        StringBuilder installs = new StringBuilder();
        for (PackageInfo info : instance.getPackageManager().getInstalledPackages(0)) {
            // Example: packages a and b give a,b; an empty list gives an empty string.
            installs.append(installs.length() == 0 ? "" : ",").append(info.packageName);
        }
        return installs.toString();
    }

    static String getMetaData(String key) {
        try {
            Bundle metaData = instance.getPackageManager()
                    .getApplicationInfo(instance.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // A manifest without meta-data gives a null bundle; any value type is turned into text
            // with toString, so an integer meta-data 5 comes back as 5.
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** 清单 meta-data 中的 CHANNEL_NAME */
    public static String getAppChannel() {
        return getMetaData("CHANNEL_NAME");
    }

    /** 清单 meta-data 中的 UMENG_CHANNEL */
    public static String getUmengChannel() {
        return getMetaData("UMENG_CHANNEL");
    }

    /** 海外渠道：渠道名以 google 开头 */
    public static boolean isForeignChannel(Context ctx) {
        // Compared in lower case, so GooglePlay matches too; an empty or missing CHANNEL_NAME is
        // not foreign.
        return getAppChannel().toLowerCase(Locale.ROOT).startsWith("google");
    }

    public static String getAndroidId() {
        // ANDROID_ID can be null, which becomes an empty string.
        String id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** useImei 为 true 且能读到 IMEI 时用 IMEI，否则用 Android ID */
    public static String getDeviceId(boolean useImei) {
        String imei = useImei ? getIMEI() : "";
        // Example: getDeviceId(false) never reads the IMEI and returns the Android ID; with true
        // and an empty IMEI it falls back the same way.
        return TextUtils.isEmpty(imei) ? getAndroidId() : imei;
    }

    public static String getPhoneInfo2() {
        return Build.MANUFACTURER + "_" + Build.MODEL;
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) instance.getSystemService(Context.TELEPHONY_SERVICE);
    }

    // 没有 READ_PHONE_STATE 权限或 Android 10 起，系统不再给出这些值
    public static String getIMEI() {
        try {
            // SecurityException is a RuntimeException, so a refused read also ends as an empty
            // string.
            return nonNull(telephony().getDeviceId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getIMSI() {
        try {
            return nonNull(telephony().getSubscriberId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getICCID() {
        try {
            return nonNull(telephony().getSimSerialNumber());
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }

    /** /proc/cpuinfo 中的 Serial */
    public static String getCpuId() {
        // Example: a line Serial : 00ab gives 00ab; the first Serial line wins, and a file without
        // one, or one that can't be read, gives an empty string.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("Serial")) {
                    return line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (Exception e) {
            // 读不到时为空
        }
        return "";
    }

    /** wlan0 的 MAC 地址 */
    public static String getLocalMacAddress(Context ctx) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    // %02X prints a byte's unsigned value as two upper-case hex digits, so six
                    // bytes give a form like 0A:1B:2C:3D:4E:5F.
                    sb.append(sb.length() == 0 ? "" : ":").append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            // 读不到时为空
        }
        return "";
    }

    public static boolean isRootSystem() {
        // Reports root when an su file exists in any of these five directories; only its existence
        // is checked.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read from the process default locale: for zh_CN the language is zh, and getOsCountryCode
     * gives CN.
     */
    public static String getOsLanguage(Context ctx) {
        return Locale.getDefault().getLanguage();
    }

    public static String getOsTimeZone(Context ctx) {
        return TimeZone.getDefault().getID();
    }

    public static String getOsCountryCode(Context ctx) {
        return Locale.getDefault().getCountry();
    }
}

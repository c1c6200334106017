/*
 * Checks DBTUploadInstallInfo against a local ReportServer that records each POST as a map. The
 * install report (reqtype 1) is sent once, with its fields and extras, and then flagged in
 * preferences. An AppsFlyer report (reqtype 3) waits until the install report has gone. An
 * overseas reinstall skips the install report, and its update report (reqtype 5) leaves out device
 * fields such as imei.
 */
package com.valdarix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.valdarix.common.net.ReportServer;
import com.valdarix.common.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DBTUploadInstallInfoTest {
    private ReportServer server;
    private UserApp app;

    @Before
    public void startServer() throws Exception {
        // Started before each test and stopped after it, so no report carries over into another
        // test.
        server = ReportServer.start();
        app = UserApp.curApp();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The report arrives after upload returns, so this polls the queue; null means nothing came
     * within waitSeconds, which is how tests show a report was not sent. They wait 1 second where
     * none is expected and 10 where one is.
     */
    private Map<String, String> upload(int reqtype, String msg, HashMap<String, Object> extras, long waitSeconds)
            throws InterruptedException {
        new DBTUploadInstallInfo(app, reqtype, msg).upload(extras);
        return server.reports.poll(waitSeconds, TimeUnit.SECONDS);
    }

    @Test
    public void installReportArrivesOnceWithItsParameters() throws Exception {
        HashMap<String, Object> extras = new HashMap<>();
        // A value with a space, & and = checks that the form encoding keeps it whole.
        extras.put("note", "a b&c=d");
        Map<String, String> report = upload(1, "", extras, 10);
        assertEquals("1", report.get("reqtype"));
        assertEquals(app.getPackageName(), report.get("pkgname"));
        assertTrue(report.get("installs").contains(app.getPackageName()));
        assertEquals("a b&c=d", report.get("note"));
        // The flag may be written after the report arrives, so this waits up to 100 × 20 ms, two
        // seconds, for it to read 1.
        for (int i = 0; i < 100 && !"1".equals(SharedPreferencesUtil.getString(app, "DBT_UploadDownAndOpen", "")); i++) {
            Thread.sleep(20);
        }
        assertEquals("1", SharedPreferencesUtil.getString(app, "DBT_UploadDownAndOpen", ""));

        // With the flag set, a second install report must not arrive within a second.
        assertNull(upload(1, "", null, 1));
    }

    @Test
    public void appsflyerReportWaitsForTheInstallReport() throws Exception {
        assertNull(upload(3, "af", null, 1));
        assertEquals("1", upload(1, "", null, 10).get("reqtype"));
        Map<String, String> report = upload(3, "af", null, 10);
        assertEquals("3", report.get("reqtype"));
        assertEquals("af", report.get("msgext"));
    }

    @Test
    public void overseasReinstallSendsNoInstallReportAndUpdateHasNoDomesticFields() throws Exception {
        // Edits Robolectric's package record so UserApp reads a googleplay channel and an update,
        // since lastUpdateTime 2000 differs from firstInstallTime 1000.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("CHANNEL_NAME", "googleplay");
        info.firstInstallTime = 1000;
        info.lastUpdateTime = 2000;
        assertNull(upload(1, "", null, 1));
        Map<String, String> update = upload(5, "", null, 10);
        assertEquals("googleplay", update.get("channel"));
        // The update report still carries the channel but has no imei key for this foreign
        // channel.
        assertFalse(update.containsKey("imei"));
    }
}

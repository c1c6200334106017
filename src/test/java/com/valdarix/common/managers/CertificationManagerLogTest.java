/*
 * Calls each CertificationManager method on CertificationManagerTest and checks, through
 * Robolectric's captured log, that each writes one line under the tag DBT naming the class and
 * method, in call order. Arguments such as 90 do not appear in the logged text.
 */
package com.valdarix.common.managers;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CertificationManagerLogTest {
    @Test
    public void eachCallIsLogged() {
        Context ctx = RuntimeEnvironment.getApplication();
        CertificationManager manager = new CertificationManagerTest();
        manager.startCheck(ctx);
        manager.showLimitPayDialog(ctx);
        manager.startCheckFromPayLimit(ctx);
        manager.setManualUnderageLimitInfo(true, true, 90);
        List<String> logged = new ArrayList<>();
        // getLogsForTag keeps only DBT lines, so logs under other tags cannot upset the exact list
        // comparison.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DBT")) {
            logged.add(item.msg);
        }
        assertEquals(List.of("CertificationManagerTest startCheck", "CertificationManagerTest showLimitPayDialog",
                "CertificationManagerTest startCheckFromPayLimit", "CertificationManagerTest setManualUnderageLimitInfo"),
                logged);
    }
}

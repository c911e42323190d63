/*
 * Drives AlarmMonitor through a sender lambda placed in the static MonitorFactory.senderAdapter,
 * which records each (module, point, message) triple into sent. monitor() must run before any
 * report so the sender is in place. tearDown clears the static field so later tests do not inherit
 * this test's lambda. The first test checks the order and timing of the reports for one request
 * id. The second checks that a silent or disabled monitor sends nothing and that a null sender
 * throws.
 */
package com.alibaba.android.halo.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.halo.monitor.bean.ModuleInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** How a cashier request's reports are timed and sent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmMonitorTest {
    private final List<String[]> sent = new ArrayList<>();

    @After
    public void tearDown() {
        // The adapter is static and shared across tests; if it were left set, it would keep
        // writing into this instance's list.
        MonitorFactory.senderAdapter = null;
    }

    private AlarmMonitor monitor() {
        // Triples are kept in call order, so tests read index 0 as the module, 1 as the point and
        // 2 as the JSON message.
        MonitorFactory.senderAdapter = (module, monitorPoint, jsonMsg) -> sent.add(new String[]{module, monitorPoint, jsonMsg});
        AlarmMonitor monitor = new AlarmMonitor();
        // The first argument is the module name that is asserted later as sent.get(1)[0].
        monitor.setModuleInfo(new ModuleInfo("halo-trade-sdk", "rear_cashier", "1", "bizCode", "cashier", ""));
        return monitor;
    }

    @Test
    public void theEndOfARequestCarriesTheTimeSinceItsCommitOnlyOnce() throws InterruptedException {
        AlarmMonitor monitor = monitor();
        monitor.startRequest("render", "req-1");
        // Sleeping 30 ms makes the first success's duration at least 30, as asserted below.
        Thread.sleep(30);
        monitor.reportSuccess("req-1", "page");
        monitor.reportSuccess("req-1", "page");

        // The performance point, the commit and two successes go to the sender under the module.
        assertEquals(4, sent.size());
        assertEquals("halo-trade-sdk", sent.get(1)[0]);
        assertEquals("process", sent.get(1)[1]);
        JSONObject first = JSON.parseObject(sent.get(2)[2]);
        assertEquals("success", first.getString("status"));
        assertTrue(first.getLongValue("duration") >= 30);
        // The second success for the same id reports duration 0, so the time since the commit is
        // carried only once.
        assertEquals(0, JSON.parseObject(sent.get(3)[2]).getLongValue("duration"));
    }

    @Test
    public void aSilentOrDisabledMonitorSendsNothingAndAnUnsetSenderFails() {
        AlarmMonitor monitor = monitor();
        monitor.setSilent(true);
        monitor.reportFailure("req-2", "page", "FAIL", "down");
        // Clearing silence while turning reporting off still sends nothing, so either flag on its
        // own suppresses sending.
        monitor.setSilent(false).setReportEnabled(false);
        monitor.reportFailure("req-2", "page", "FAIL", "down");
        assertEquals(0, sent.size());

        // Reporting is still disabled from above, yet a null sender makes the report throw, so the
        // sender is checked before the enabled flag.
        MonitorFactory.senderAdapter = null;
        try {
            monitor.reportFailure("req-2", "page", "FAIL", "down");
            throw new AssertionError("a report without a sender must fail");
        } catch (NullPointerException expected) {
            assertEquals("senderAdapter为空", expected.getMessage());
        }
    }
}

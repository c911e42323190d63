/*
 * Runs the app from its start page through the privacy dialog, then drives the JS bridge as a web
 * page would: one call stores a calendar event and a second checks it by url. Bridge calls answer
 * through callbacks, so the call helper runs the app's loop for a second and then waits up to five
 * seconds on a one-slot queue that the success or the failure callback fills.
 */
package com.taobao.trip.commonbusiness.localcalendar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import mivevan.android.getit.GetIt;
import mivevan.android.jsbridge.JsBridge;
import mivevan.android.unicorn.webview.TripWebview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the start, a web page stores a calendar event and checks it: the app's local calendar, the provider the
 * manifest declares under the authority its code builds, keeps the event and finds it again by its url.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalCalendarProviderPathTest {

    @Test
    public void webPageStoresAnEventAndFindsItAgain() throws Exception {
        // The app runs two seconds before the privacy button is pressed and eight more afterwards
        // so startup can settle.
        AppRunner runner = new AppRunner();
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        assertTrue(runner.press("btn_privacy_dialog_positive"));
        runner.runFor(Duration.ofSeconds(8));
        // The calendar permission is granted before any bridge call reaches the calendar.
        shadowOf(runner.app).grantPermissions("android.permission.WRITE_CALENDAR");

        JsBridge bridge = GetIt.get(JsBridge.class);
        bridge.setup(new TripWebview(runner.top()));
        String event = "{\"calendar_title\":\"Flight to Hangzhou\",\"url\":\"page://flight_detail?id=42\","
                + "\"calendar_start_ms\":1767225600000,\"calendar_end_ms\":1767232800000,\"show_permission_alert\":false}";
        // A successful store answers with an empty string; a failure would arrive as "failed: ..."
        // and fail the comparison.
        assertEquals("", call(runner, bridge, "store_calendar_event", event));

        JSONObject checked = JSON.parseObject(call(runner, bridge, "check_calendar_event", "{\"url\":\"page://flight_detail?id=42\"}"));
        // The check answer holds a batch array whose first entry echoes the url and carries a
        // success flag.
        JSONObject found = checked.getJSONArray("batch").getJSONObject(0);
        assertEquals("page://flight_detail?id=42", found.getString("url"));
        assertTrue(found.getBooleanValue("success"));
    }

    private static String call(AppRunner runner, JsBridge bridge, String method, String params) throws Exception {
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        // A failure is offered as a "failed: " string so it shows up in the assertion rather than
        // as a timeout; the queue's capacity of one keeps only the first answer.
        bridge.call(method, JSON.parseObject(params), answers::offer, failure -> answers.offer("failed: " + failure));
        runner.runFor(Duration.ofSeconds(1));
        // poll gives null after five seconds with no answer, which fails the assertion instead of
        // hanging.
        return answers.poll(5, TimeUnit.SECONDS);
    }
}

package com.taobao.trip.launcher;

import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The launch records of a start (the launch tracker's task reports): the push and device-id setup, which read the
 * app's keys from the manifest, and the launch tasks the task groups name by class all run and succeed.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRecordsPathTest {

    private static final Pattern RECORD = Pattern.compile("任务名称：(\\S+)[\\s\\S]*是否成功：(\\S+)");

    @Test
    public void launchTasksOfTheStartSucceed() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        assertTrue(runner.press("btn_privacy_dialog_positive"));
        runner.runFor(Duration.ofSeconds(10));

        Map<String, String> success = new HashMap<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher record = RECORD.matcher(item.msg == null ? "" : item.msg);
            if (item.tag.endsWith("LaunchInfo-task") && record.find()) {
                success.put(record.group(1), record.group(2));
            }
        }
        for (String task : new String[]{"InitAccsNewWork", "InitPushWork", "InitDeviceIdWork", "InitScreenshotManager",
                "InitUserEventTrackerTask", "PerformanceLaunchCallback"}) {
            assertEquals(task, "true", success.get(task));
        }
    }
}

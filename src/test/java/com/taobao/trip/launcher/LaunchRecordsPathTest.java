package com.taobao.trip.launcher;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.taobao.phenix.intf.Phenix;
import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launch records of a start (the launch tracker's task reports): the push and device-id setup, which read the
 * app's keys from the manifest, and the launch tasks the task groups name by class all run and succeed; the image
 * loader, which its launch task sets up once the so loader reports the "image" group loaded, then loads pictures;
 * the launch's finish, and the delayed works it starts.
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
        // A slow machine takes longer: the launch's finish, and the task records committed 1.5 s after each task,
        // are waited for up to a minute more.
        for (int i = 0; i < 60 && !launchFinished(); i++) {
            runner.runFor(Duration.ofSeconds(1));
        }
        runner.runFor(Duration.ofSeconds(3));

        Map<String, String> success = new HashMap<>();
        int ucCoreRuns = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher record = RECORD.matcher(item.msg == null ? "" : item.msg);
            if (item.tag.endsWith("LaunchInfo-task") && record.find()) {
                success.put(record.group(1), record.group(2));
                ucCoreRuns += record.group(1).equals("InitUcCoreWork") ? 1 : 0;
            }
        }
        for (String task : new String[]{"InitAccsNewWork", "InitPushWork", "InitDeviceIdWork", "InitScreenshotManager",
                "InitUserEventTrackerTask", "PerformanceLaunchCallback"}) {
            assertEquals(task, "true", success.get(task));
        }
        // Every launch task ends, the UC core's once, so the launch's finish is reported; the delayed works follow
        // after the app's delay (5 s, plus at most 6 s for slow frames) and run one after another.
        assertEquals(1, ucCoreRuns);
        assertTrue(launchFinished());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        Map<String, String> delayed = new HashMap<>();
        for (int i = 0; i < 300 && delayed.size() < 3; i++) {
            runner.runFor(Duration.ofMillis(100));
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                Matcher record = RECORD.matcher(item.msg == null ? "" : item.msg);
                if (item.tag.endsWith("LaunchInfo-DelayTask") && record.find()) {
                    delayed.put(record.group(1), record.group(2));
                }
            }
        }
        for (String work : new String[]{"DelayFetchConfigWork", "InitAppShortcutWork", "InitSafeParamUploadWork"}) {
            assertEquals(work, "true", delayed.get(work));
        }

        // A content picture is read through the handler that only the image loader's set-up registers.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/1");
        shadowOf(runner.app.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        BlockingQueue<String> loaded = new ArrayBlockingQueue<>(1);
        Phenix.A().F(picture.toString())
                .S(event -> loaded.offer(event.e().getBitmap().getWidth() + "x" + event.e().getBitmap().getHeight()))
                .m(event -> loaded.offer("failed")).n();
        runner.runFor(Duration.ofSeconds(1));
        assertEquals("4x4", loaded.poll(30, TimeUnit.SECONDS));
    }

    private static boolean launchFinished() {
        return ShadowLog.getLogs().stream().anyMatch(item -> item.tag.endsWith("LaunchInfo-finish")
                && String.valueOf(item.msg).contains("启动完成"));
    }
}

/*
 * Drives the whole app through AppRunner: it opens the app, accepts the privacy dialog, waits for
 * home and presses the scan entry. It checks the screen text for the camera explanation followed
 * by its confirm and cancel lines in that order. Confirm must then request exactly the camera
 * permission from the top activity.
 */
package com.taobao.trip.home.nav;

import android.Manifest;

import com.zenvelix.fast.StartCommand.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扫一扫 on home first tells why it needs the camera, with a word on each button; the positive one asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ScanPermissionPathTest {

    @Test
    public void scanExplainsTheCameraAndConfirmAsksForIt() throws Exception {
        AppRunner runner = new AppRunner();
        runner.open("");
        runner.runFor(Duration.ofSeconds(2));
        assertTrue(runner.press("btn_privacy_dialog_positive"));
        // Eight seconds of run time let the home page load after the privacy dialog closes.
        runner.runFor(Duration.ofSeconds(8));

        assertTrue(runner.press("扫一扫"));
        runner.runFor(Duration.ofSeconds(1));
        String screen = runner.screen();
        assertTrue(screen, screen.contains("  请开启摄像头\n  确定\n  取消\n"));

        assertTrue(runner.press("确定"));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(runner.top()).getLastRequestedPermission().requestedPermissions);
    }
}

/*
 * Starts the notification-setting helper activity and checks that setup alone launches the
 * system's per-app details screen for this package. The page does not close at once: it begins
 * finishing only after the main looper has been advanced, so the close is posted with a delay.
 */
package com.taobao.trip.push;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notification-setting helper page opens the app's system settings and then closes itself. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SysNotificationSettingAgentActivityTest {

    @Test
    public void opensTheAppSettingsThenCloses() {
        Application app = RuntimeEnvironment.getApplication();
        StaticContext.setApplication(app);
        SysNotificationSettingAgentActivity page = Robolectric.buildActivity(SysNotificationSettingAgentActivity.class).setup().get();

        // The data string is the package: scheme followed by this app's own package name.
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(page.isFinishing());
        // isFinishing is false right after setup and true after 1500 ms of looper time, so the
        // posted close runs within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(page.isFinishing());
    }
}

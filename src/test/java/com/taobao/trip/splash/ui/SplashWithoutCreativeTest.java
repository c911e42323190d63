/*
 * Launches the image splash activity and then the video splash activity, each with a view intent
 * whose type extra is hot and with no creative data. It checks that each has begun finishing
 * within one second of looper time.
 */
package com.taobao.trip.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A splash with no creative to show never holds the user: a hot splash closes at once. */
@RunWith(RobolectricTestRunner.class)
public class SplashWithoutCreativeTest {

    @Test
    public void hotSplashWithoutDataCloses() {
        for (Class<? extends Activity> page : new Class[]{ImageSplashActivity.class, VideoSplashActivity.class}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://image_splash")).putExtra("type", "hot");
            Activity splash = Robolectric.buildActivity(page, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The activity's simple name is the assertion message, so a failure names the splash
            // that stayed open.
            assertTrue(page.getSimpleName(), splash.isFinishing());
        }
    }
}

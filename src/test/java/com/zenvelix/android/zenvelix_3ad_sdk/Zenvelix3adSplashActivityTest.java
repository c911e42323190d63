/*
 * Starts the splash activity for placement b1001, lets the main looper run for one second, and
 * checks that the activity is finishing.
 */
package com.zenvelix.android.zenvelix_3ad_sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** With no splash ad ready for the placement, the splash screen closes instead of staying empty. */
@RunWith(RobolectricTestRunner.class)
public class Zenvelix3adSplashActivityTest {

    @Test
    public void closesWhenNoAdIsReady() {
        // The placement id travels in the "placement_id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Zenvelix3adSplashActivity.class)
                .putExtra("placement_id", "b1001");
        Zenvelix3adSplashActivity splash = Robolectric.buildActivity(Zenvelix3adSplashActivity.class, intent).setup().get();
        // Advances the main looper clock by one second, so posted work due within that second runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // isFinishing is true once finish() has been called, even before the activity is
        // destroyed.
        assertTrue(splash.isFinishing());
    }
}

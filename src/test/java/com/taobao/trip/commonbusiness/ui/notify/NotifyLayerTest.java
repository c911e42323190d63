/*
 * Tests that NotifyLayer can be shown again after its cancel button hides it, and that a hide
 * scheduled before the cancel does not hide it once it is shown again. Each test clicks cancel,
 * then moves the main looper's clock forward with idleSeconds. Next it calls showUp and checks the
 * visibility of the layer's root view.
 */
package com.taobao.trip.commonbusiness.ui.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.zenvelix.fast.R;

import mivevan.android.context.StaticContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The bottom layer that asks to turn notifications on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotifyLayerTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own freshly set-up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        // Points StaticContext at the Robolectric application before any layer is built in the
        // test.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void showUpAfterCancelShowsTheLayerAgain() {
        NotifyLayer layer = new NotifyLayer(activity, "biz");
        layer.mView.findViewById(R.id.notify_cancel).performClick();
        // Runs every main-looper task due within 4 s of the cancel, so what the cancel scheduled
        // in that span is done before showUp.
        idleSeconds(4);

        layer.showUp();

        assertEquals(View.VISIBLE, layer.mView.getVisibility());
    }

    @Test
    public void cancelDropsThePendingAutoHide() {
        NotifyLayer layer = new NotifyLayer(activity, "biz");
        layer.mView.findViewById(R.id.notify_cancel).performClick();
        idleSeconds(4);
        layer.showUp();

        // Past the 10 s auto-hide that the cancel came before.
        idleSeconds(10);

        // By now 14 s of looper time have passed since the cancel, so any hide queued around it
        // has had its chance to run.
        assertEquals(View.VISIBLE, layer.mView.getVisibility());
    }

    private static void idleSeconds(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs the tasks that fall due.
        // No real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}

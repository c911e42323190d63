/*
 * Checks that a DensityLifecycle made for an activity that is already created rescales the shared
 * display metrics at once, and that destroying the activity puts the system density back.
 */
package com.taobao.trip.fliggybuy.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.DisplayMetrics;

import androidx.activity.ComponentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The page's density follows its lifecycle: fitted to 375 wide on create, the system's again at destroy. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DensityLifecycleTest {

    @Test
    public void observerMadeAfterCreateFitsTheDensityAtOnce() {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        ComponentActivity activity = controller.get();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Read before the observer exists, because the asserts below read this same DisplayMetrics
        // object after the observer has changed it.
        float systemDensity = metrics.density;

        new DensityLifecycle(activity, activity);

        // Fitted density is the pixel width over 375; for example, 1080 px gives 2.88.
        assertEquals(metrics.widthPixels / 375f, metrics.density, 0.001f);
        controller.destroy();
        assertEquals(systemDensity, metrics.density, 0.001f);
    }
}

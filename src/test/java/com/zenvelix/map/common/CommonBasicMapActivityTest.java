/*
 * Opens the common map screen under Robolectric with a bus station deep link, then checks which
 * map controls end up shown or hidden.
 */
package com.zenvelix.map.common;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The bus station map hides the my-location button and the scale, which its processors don't use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonBasicMapActivityTest {

    @Test
    public void busStationMapHidesLocationAndScale() {
        // This is set before the activity is built, so anything that reads the application through
        // StaticContext during setup() gets the test application.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        // The scheme and host of this URI are all that picks the bus station variant; the intent
        // names no class.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://bus_station_map"));
        CommonBasicMapActivity activity = Robolectric.buildActivity(CommonBasicMapActivity.class, intent).setup().get();
        // This runs the tasks posted to the main looper during setup, so visibility changes made
        // after create() are applied before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_common_map_my_location).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.container_common_map_scale).getVisibility());
        // The navigation button staying visible shows that the hidden controls were hidden on
        // purpose, and not left unbuilt because the layout failed.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_common_map_nav).getVisibility());
    }
}

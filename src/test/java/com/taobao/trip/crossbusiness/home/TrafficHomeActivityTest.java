package com.taobao.trip.crossbusiness.home;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The traffic home opens by its URL and shows the selected business's page in its frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficHomeActivityTest {

    @Test
    public void trafficHomeShowsBusinessPage() {
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://traffic_home"));
        TrafficHomeActivity activity = Robolectric.buildActivity(TrafficHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.traffic_framelayout));
    }
}

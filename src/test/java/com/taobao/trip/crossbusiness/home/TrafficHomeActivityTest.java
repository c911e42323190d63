package com.taobao.trip.crossbusiness.home;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import mivevan.android.context.StaticContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The traffic home opens by its URL and shows the selected business's page in its frame. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficHomeActivityTest {

    @Test
    public void trafficHomeShowsBusinessPage() {
        TrafficHomeActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://traffic_home")));
        // Any fragment in the frame passes; which business it shows is not checked here.
        assertNotNull(activity.getSupportFragmentManager().findFragmentById(R.id.traffic_framelayout));
    }

    /** The train tab's search card opens on tomorrow, the default departure day. */
    @Test
    public void trainTabSearchCardShowsDefaultDate() {
        // The traffic_biz extra selects the train tab.
        TrafficHomeActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://traffic_home"))
                .putExtra("traffic_biz", "train"));
        TextView dateLabel = activity.findViewById(R.id.traffic_train_train_search_date_info);
        assertEquals("明天", dateLabel.getText().toString());
    }

    /** A day picked in the calendar page replaces the search card's departure day. */
    @Test
    public void pickedDateShowsOnTrainSearchCard() {
        TrafficHomeActivity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("zenvelix://traffic_home"))
                .putExtra("traffic_biz", "train"));
        // The result is delivered straight to the activity; the request code 9467 and the
        // calendar_single key must match what it reads, with the date as yyyy-MM-dd text.
        activity.onActivityResult(9467, Activity.RESULT_OK, new Intent().putExtra("calendar_single", "2030-03-20"));
        TextView date = activity.findViewById(R.id.traffic_train_train_search_date);
        // 2030-03-20 is shown as month and day only.
        assertEquals("3月20日", date.getText().toString());
    }

    private static TrafficHomeActivity open(Intent intent) {
        // Set first, so StaticContext already holds the application while the activity is created.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        TrafficHomeActivity activity = Robolectric.buildActivity(TrafficHomeActivity.class, intent).setup().get();
        // Runs the work posted to the main looper during setup, so the views reflect it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}

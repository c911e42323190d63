package com.zenvelix.commonui.tbrefreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A refresh started by code moves the header through its states without calling onRefresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TBSwipeRefreshLayoutTest {

    @Test
    public void codeRefreshReportsStatesOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> events = new ArrayList<>();
        TBSwipeRefreshLayout layout = new TBSwipeRefreshLayout(activity);
        layout.addView(new View(activity));
        layout.setOnPullRefreshListener(new TBSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                events.add("refresh");
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onRefreshStateChanged(TBHeaderBaseContainer.RefreshState oldState,
                                              TBHeaderBaseContainer.RefreshState newState) {
                events.add(oldState + ">" + newState);
            }
        });

        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        layout.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TBHeaderBaseContainer.RefreshState.REFRESHING, layout.getRefreshHeader().getCurrentState());

        layout.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layout.isRefreshing());
        assertEquals("[NONE>REFRESHING, REFRESHING>NONE]", events.toString());
    }
}

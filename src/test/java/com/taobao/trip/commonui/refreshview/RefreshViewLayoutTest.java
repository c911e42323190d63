/*
 * Tests RefreshViewLayout's load-more footer. A 100-row ListView is placed in the layout, and
 * checkScrolledToEnd is called before and after jumping to the last row. The test counts
 * onScrollRefresh calls and records the footer's states. The next page is asked for only at the
 * end and only once while REFRESHING, and never again after onScrollRefreshNoMore.
 */
package com.taobao.trip.commonui.refreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Load-more of the list pages: the next page is asked for at the list's end until there is no more. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshViewLayoutTest {

    @Test
    public void asksForTheNextPageAtTheEndOnceAtATimeAndStopsWhenNoMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RefreshViewLayout layout = new RefreshViewLayout(activity);
        final List<RefreshViewLayout.ScrollRefreshState> footerStates = new ArrayList<>();
        // A one-element array so the anonymous listener can increment the count.
        final int[] asked = {0};
        layout.setScrollRefreshListener(new RefreshViewLayout.OnScrollRefreshListener() {
            @Override
            public void onScrollRefresh() {
                asked[0]++;
            }
        }, new RefreshViewLayout.BaseScrollRefreshView(activity) {
            @Override
            protected View getScrollRefreshView() {
                return new TextView(activity);
            }

            @Override
            protected void onStateChanged(RefreshViewLayout.ScrollRefreshState oldState, RefreshViewLayout.ScrollRefreshState newState) {
                footerStates.add(newState);
            }
        });
        ListView list = new ListView(activity);
        List<String> rows = new ArrayList<>();
        // 100 rows fill more than the screen, so the list does not begin at its end.
        for (int i = 0; i < 100; i++) {
            rows.add("row " + i);
        }
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        layout.setContentView(list);
        activity.setContentView(layout);
        // Lets layout run so the list's visible positions are known before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // At the top of the list nothing is asked for.
        layout.checkScrolledToEnd();
        assertEquals(0, asked[0]);

        list.setSelection(rows.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The second check comes while the state is REFRESHING, so it adds no request: one in
        // total.
        layout.checkScrolledToEnd();
        layout.checkScrolledToEnd();
        assertEquals(1, asked[0]);
        assertEquals(RefreshViewLayout.ScrollRefreshState.REFRESHING, layout.getScrollRefreshState());

        layout.onScrollRefreshNoMore();
        // After NOMORE, a check at the end asks for nothing more.
        layout.checkScrolledToEnd();
        assertEquals(1, asked[0]);
        assertEquals(RefreshViewLayout.ScrollRefreshState.NOMORE, footerStates.get(footerStates.size() - 1));
    }
}

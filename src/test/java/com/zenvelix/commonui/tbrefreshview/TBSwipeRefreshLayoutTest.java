/*
 * Runs two checks on TBSwipeRefreshLayout, each laid out at 1080 by 1920 px first. One starts and
 * ends a refresh from code with setRefreshing and records the listener's state changes and refresh
 * calls in a list. The other places a three-column staggered grid of 30 items, scrolls it to its
 * end, sends a touch-down at the centre, and asserts that the layout reports its child scrolled to
 * the bottom.
 */
package com.zenvelix.commonui.tbrefreshview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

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

        // Measuring and laying out before setRefreshing gives the layout and its children a real
        // size of 1080 by 1920 px.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        layout.setRefreshing(true);
        // Idling the main looper lets posted steps of the refresh run before the header's state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(TBHeaderBaseContainer.RefreshState.REFRESHING, layout.getRefreshHeader().getCurrentState());

        layout.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(layout.isRefreshing());
        // No "refresh" entry is expected: a refresh set from code yields only the two transitions,
        // NONE to REFRESHING and back.
        assertEquals("[NONE>REFRESHING, REFRESHING>NONE]", events.toString());
    }

    @Test
    public void touchingAThreeColumnGridAtItsEndWithLoadMore() {
        final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        TBSwipeRefreshLayout layout = new TBSwipeRefreshLayout(activity);
        RecyclerView grid = new RecyclerView(activity);
        // Items are 300 px tall, so 30 items in 3 columns make 10 rows, or 3000 px. That is more
        // than the 1920 px height, so the grid has room to scroll.
        grid.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(activity);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        layout.addView(grid);
        layout.enableLoadMore(true);
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        // RecyclerView stops a scroll at the end of its content, so 100000 simply means "to the
        // end". The extra layout pass then settles child positions after the scroll.
        grid.scrollBy(0, 100000);
        grid.layout(grid.getLeft(), grid.getTop(), grid.getRight(), grid.getBottom());

        long now = SystemClock.uptimeMillis();
        // The point 540, 960 is the centre of the 1080 by 1920 layout.
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 540, 960, 0);
        layout.dispatchTouchEvent(down);
        down.recycle();
        assertTrue(layout.isChildScrollToBottom());
    }
}

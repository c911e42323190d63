/*
 * Drives ZenvelixRefreshViewLayout with hand-made touch events and records two things in one list:
 * each state name the header reports and each refresh callback. Two pulls go through the pull
 * helper, one short of the header's 50 px trigger and one well past it. The test then ends the
 * refresh and idles the main looper, so work posted to it has run before the recorded order is
 * compared.
 */
package com.zenvelix.commonui.refreshview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Pulling down refreshes only when released past the header's trigger height. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ZenvelixRefreshViewLayoutTest {

    /**
     * Builds an event at x 0 and the given y, with downTime, eventTime and metaState all 0.
     */
    private static MotionEvent event(int action, float y) {
        return MotionEvent.obtain(0, 0, action, 0, y, 0);
    }

    /**
     * The down at y 0 and the first move to y 100 go through onInterceptTouchEvent. The later move
     * and the up both land at 100 + by and go to onTouchEvent.
     */
    private static void pull(ZenvelixRefreshViewLayout layout, float by) {
        layout.onInterceptTouchEvent(event(MotionEvent.ACTION_DOWN, 0));
        layout.onInterceptTouchEvent(event(MotionEvent.ACTION_MOVE, 100));
        layout.onTouchEvent(event(MotionEvent.ACTION_MOVE, 100 + by));
        layout.onTouchEvent(event(MotionEvent.ACTION_UP, 100 + by));
    }

    @Test
    public void refreshesOnlyPastTheTrigger() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> events = new ArrayList<>();
        ZenvelixRefreshViewLayout layout = new ZenvelixRefreshViewLayout(activity);
        layout.setContentView(new View(activity));
        layout.setPullDownRefreshListener(new ZenvelixRefreshViewLayout.OnPullDownRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                events.add("refresh");
            }
        }, new ZenvelixRefreshViewLayout.BasePullRefreshView(activity) {
            @Override
            protected View getPullRefreshView() {
                return new View(getActivity());
            }

            @Override
            protected int getContentHeight() {
                return 200;
            }

            @Override
            protected int getTriggerHeight() {
                return 50;
            }

            @Override
            protected void onStateChanged(ZenvelixRefreshViewLayout.PullRefreshState oldState, ZenvelixRefreshViewLayout.PullRefreshState newState) {
                events.add(newState.name());
            }
        });

        // Per the expected list, the pull by 60 only reaches PULL_TO_REFRESH and falls back to
        // NONE on release. The pull by 140 reaches RELEASE_TO_REFRESH and on release moves to
        // REFRESHING before the listener's refresh is recorded.
        pull(layout, 60);
        pull(layout, 140);
        layout.onPullDownRefreshComplete();
        // Runs work posted to the main looper, so the final NONE in the expected list has been
        // recorded before the comparison.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[PULL_TO_REFRESH, NONE, RELEASE_TO_REFRESH, REFRESHING, refresh, NONE]", events.toString());
    }
}

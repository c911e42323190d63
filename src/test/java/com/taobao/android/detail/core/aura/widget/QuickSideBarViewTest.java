/*
 * Lays out a QuickSideBarView of four tabs at 200 by 600 pixels and feeds it touches built by
 * press. press recycles each MotionEvent and then lets the main looper run 500 ms of posted work.
 * The listener records each selection as current<-last. The test shows that a release reports the
 * touched slot as current and the previous release's slot as last, with -1 before any release.
 */
package com.taobao.android.detail.core.aura.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The detail page's side bar of tabs, picked by dragging along it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickSideBarViewTest {

    private static final int WIDTH = 200;
    private static final int HEIGHT = 600;

    @Test
    public void releaseReportsThePreviousReleaseAsLast() {
        QuickSideBarView view = new QuickSideBarView(RuntimeEnvironment.getApplication());
        view.setAdapter(new BaseSideBarAdapter<String>() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public String getItemTitle(int position) {
                return "tab" + position;
            }
        });
        // Explicit bounds give the bar its size, since the view is never attached to a window.
        view.layout(0, 0, WIDTH, HEIGHT);
        final List<String> calls = new ArrayList<>();
        view.setSelectedListener(new QuickSideBarView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int current, int last) {
                calls.add(current + "<-" + last);
            }
        });

        // Press on the bar, then release past its bottom end (last slot), later past its top (first).
        press(view, MotionEvent.ACTION_DOWN, HEIGHT / 2);
        // Releasing at y = 600, the bottom edge, picks slot 3; last is -1 because no release came
        // before it.
        press(view, MotionEvent.ACTION_UP, HEIGHT);
        press(view, MotionEvent.ACTION_DOWN, HEIGHT / 2);
        // Releasing at y = 0 picks slot 0 and reports 3, the slot of the previous release, as
        // last.
        press(view, MotionEvent.ACTION_UP, 0);

        assertEquals("[3<--1, 0<-3]", calls.toString());
    }

    private static void press(QuickSideBarView view, int action, float y) {
        // x is WIDTH - 1 so the touch falls inside the bar's width.
        MotionEvent event = MotionEvent.obtain(0, 0, action, WIDTH - 1, y, 0);
        view.onTouchEvent(event);
        event.recycle();
        // Idling 500 ms runs any delayed work the touch posted before the next press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}

/*
 * Feeds three synthetic touch sequences to a view watched by a LongPressAndDragDetector and
 * records every listener callback in order. Only the last sequence, a down and up at the same
 * point, may produce a callback, and it must be a click. The cancelled gesture and the moved
 * gesture must produce nothing at all, not even a long press or a drag.
 */
package com.zenvelix.android.fliggyai.aiask;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Which gestures on the AI-ask input box count as a click. */
@RunWith(RobolectricTestRunner.class)
public class LongPressAndDragDetectorTest {

    @Test
    public void onlyATapThatStaysInPlaceIsAClick() {
        View view = new View(RuntimeEnvironment.getApplication());
        final List<String> calls = new ArrayList<>();
        // The detector is never stored; the events dispatched to view still reach it. The listener
        // appends one tag per callback so the whole sequence can be compared at the end.
        new LongPressAndDragDetector(view).setOnLongPressListener(new LongPressAndDragDetector.OnLongPressListener() {
            @Override
            public void onLongPress(View v, MotionEvent event) {
                calls.add("longPress");
            }

            @Override
            public void onLongPressDrag(View v, MotionEvent event, float dx, float dy) {
                calls.add("drag");
            }

            @Override
            public void onLongPressEnd(View v, MotionEvent event) {
                calls.add("longPressEnd");
            }

            @Override
            public void onClick(View v, MotionEvent event) {
                calls.add("click");
            }
        });

        // A scrolling parent takes the gesture over.
        touch(view, MotionEvent.ACTION_DOWN, 0);
        // CANCEL ends the gesture without an UP, so no click may follow it.
        touch(view, MotionEvent.ACTION_CANCEL, 0);
        // The finger slides away before the long press and lifts.
        touch(view, MotionEvent.ACTION_DOWN, 0);
        // Moves from y=10 to y=50; the final assertion expects this 40-pixel move to keep the
        // following UP from counting as a click.
        touch(view, MotionEvent.ACTION_MOVE, 40);
        touch(view, MotionEvent.ACTION_UP, 40);
        // A plain tap.
        touch(view, MotionEvent.ACTION_DOWN, 0);
        touch(view, MotionEvent.ACTION_UP, 0);

        // Exactly one entry: only the plain tap counts.
        assertEquals(Arrays.asList("click"), calls);
    }

    /**
     * Builds an event at x=10, y=10+y with down time and event time 0, dispatches it through the
     * view, then recycles it to the MotionEvent pool.
     */
    private static void touch(View view, int action, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, 10 + y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}

/*
 * Lays out a PhotoView at 1000 by 2000 holding a 500 by 500 bitmap and drives it with synthetic
 * touch events whose times are set explicitly. One test double taps and expects the scale to reach
 * MID_SCALE once the main looper has run. The other drags down by 150 and then by 600, expecting a
 * start for each drag. The short drag must end with false and the long one with true.
 */
package com.zenvelix.commonui.photobrowser.photoview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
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

/** A photo zooms on double tap, and a downward drag at rest dismisses it only when long enough. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoViewTest {

    private static PhotoView photo() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        PhotoView view = new PhotoView(activity);
        // Exact 1000 by 2000 bounds give the view a fixed size; the first test expects scale 1
        // before any gesture.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
        view.setImageBitmap(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
        return view;
    }

    /**
     * The event time is passed explicitly so the view can tell a quick second tap from a separate
     * one.
     */
    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * A DOWN at (500, 500), then ten MOVEs 50 ms apart each adding a tenth of by, then an UP at
     * 600 ms at 500 + by; for by = 150 the moves reach 515, 530, and so on up to 650.
     */
    private static void drag(View view, float by) {
        touch(view, 0, MotionEvent.ACTION_DOWN, 500, 500);
        for (int i = 1; i <= 10; i++) {
            touch(view, i * 50, MotionEvent.ACTION_MOVE, 500, 500 + by * i / 10);
        }
        touch(view, 600, MotionEvent.ACTION_UP, 500, 500 + by);
    }

    @Test
    public void doubleTapZoomsIn() {
        PhotoView view = photo();
        assertEquals(1f, view.getScale(), 0.01f);
        touch(view, 0, MotionEvent.ACTION_DOWN, 500, 1000);
        // Two taps at the same point, the second going down 150 ms after the first, form the
        // double tap.
        touch(view, 50, MotionEvent.ACTION_UP, 500, 1000);
        touch(view, 150, MotionEvent.ACTION_DOWN, 500, 1000);
        touch(view, 200, MotionEvent.ACTION_UP, 500, 1000);
        // Idling the main looper runs the work the double tap posted, so the scale is read after
        // it settles.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PhotoViewAttacher.MID_SCALE, view.getScale(), 0.01f);
    }

    @Test
    public void onlyALongDragDismisses() {
        PhotoView view = photo();
        final List<String> events = new ArrayList<>();
        view.getAttacher().initAniParams(0, 0, 100, 100, 2000);
        // The drag listener is set on the attacher, not on the view.
        view.getAttacher().setOnDragListener(new PhotoViewAttacher.OnDragListener() {
            @Override
            public void onDragStart() {
                events.add("start");
            }

            @Override
            public void onDragEnd(boolean move) {
                events.add("end " + move);
            }
        });
        drag(view, 150);
        // The view's Y translation is set back to 0 so the second drag starts from rest.
        view.setTranslationY(0);
        drag(view, 600);
        // The 150-pixel drag ends with false and the 600-pixel drag with true.
        assertEquals("[start, end false, start, end true]", events.toString());
    }
}

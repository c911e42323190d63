/*
 * Gives a progress ring a maximum of zero and a progress of 40, then measures, lays out and draws
 * it on a 100x100 bitmap. The test passes if drawing completes and the ring reports progress 0.
 */
package mivevan.android.appbundle.installer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The install progress ring draws whatever maximum it is given, zero included. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleProgressViewTest {

    @Test
    public void aRingWithMaximumZeroDrawsWithoutProgress() {
        CircleProgressView ring = new CircleProgressView(RuntimeEnvironment.getApplication());
        ring.setMax(0);
        ring.setProgress(40);
        int spec = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        ring.measure(spec, spec);
        // Layout sets the 100x100 bounds that the draw call paints within.
        ring.layout(0, 0, 100, 100);
        ring.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(0, ring.getProgress());
    }
}

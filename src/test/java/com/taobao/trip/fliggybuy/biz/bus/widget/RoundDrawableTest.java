/*
 * Draws RoundDrawable into a real bitmap and reads back one pixel. This checks that the fill
 * reaches the far corner of bounds that do not start at the origin.
 */
package com.taobao.trip.fliggybuy.biz.bus.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The rounded background fills all of its bounds, wherever they start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoundDrawableTest {

    @Test
    public void boundsAwayFromTheOriginAreFilledToTheirFarCorner() {
        // NATIVE graphics mode makes Canvas draw real pixels into the bitmap, which getPixel
        // needs.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        RoundDrawable drawable = new RoundDrawable(Color.RED);
        // The bounds run from (20,20) to (60,60): a 40 by 40 area in the lower right of the 60 by
        // 60 bitmap.
        drawable.setBounds(20, 20, 60, 60);

        drawable.draw(new Canvas(bitmap));

        // (50,50) lies inside the bounds. It would stay empty if the fill covered only width by
        // height from the origin, that is, up to (40,40).
        assertEquals(Color.RED, bitmap.getPixel(50, 50));
    }
}

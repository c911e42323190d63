/*
 * Measures a DWTextureView whose MeasureHelper holds a 1920 by 1080 video, with an exact width and
 * an unspecified height such as a scrolling parent gives.
 */
package com.taobao.trip.multimedia.avplayer.video;

import android.view.View;

import com.taobao.trip.multimedia.utils.MeasureHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The video surface takes the size its MeasureHelper computes from the parent's specs. */
@RunWith(RobolectricTestRunner.class)
public class DWTextureViewTest {

    @Test
    public void fullWidthPlayerInAScrollingParentKeepsTheVideoRatio() {
        MeasureHelper helper = new MeasureHelper();
        helper.setVideoSize(1920, 1080);
        DWTextureView view = new DWTextureView(RuntimeEnvironment.getApplication(), helper);

        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(1080, view.getMeasuredWidth());
        // The height keeps the video ratio: 1080 * 1080 / 1920 is 607.5, and the expected 607
        // drops the fraction.
        assertEquals(607, view.getMeasuredHeight());
    }
}

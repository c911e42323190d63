/*
 * Builds an ImageInstance with an image URL and a 200 by 300 size inside a TripBaseActivity, then
 * checks the layout params of the container's first child.
 */
package com.taobao.trip.multimedia.pano.image;

import android.view.ViewGroup;

import com.taobao.trip.common.app.TripBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The panorama image view takes the width and height given to the builder. */
@RunWith(RobolectricTestRunner.class)
public class ImageInstanceTest {

    @Test
    public void imageViewTakesTheGivenWidthAndHeight() {
        TripBaseActivity activity = Robolectric.buildActivity(TripBaseActivity.class).setup().get();
        ImageInstance instance = new ImageInstance.Builder(activity).setImageUrl("http://localhost/pano.jpg")
                .setWidth(200).setHeight(300).build();

        // Child 0 of the container is taken as the image view whose size the builder set.
        ViewGroup.LayoutParams size = instance.getContainer().getChildAt(0).getLayoutParams();
        assertEquals(200, size.width);
        assertEquals(300, size.height);
    }
}

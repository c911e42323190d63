/*
 * Builds a swipe-refresh layout from an attribute set that asks only for the second floor, adds
 * one child, runs one exact 1080 by 1920 measure and layout pass, and checks that the refresh
 * header came out of that pass with a height.
 */
package com.taobao.trip.ultronbusiness.orderdetail.weight;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Second floor asked for in the attributes without pull-to-refresh: the layout is still built whole. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeTBSwipeRefreshLayoutTest {

    @Test
    public void secondFloorWithoutPullRefreshStillBuildsHeader() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.uik_swipeRefreshSecondFloor, "true").build();
        HomeTBSwipeRefreshLayout layout = new HomeTBSwipeRefreshLayout(activity, attrs);
        // One plain child view is added so that the layout has content besides its header when it
        // is measured.
        layout.addView(new View(activity));

        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);

        // A view's measured height stays zero until a measure pass reaches it, so a positive value
        // shows the header was measured along with the layout.
        assertTrue(layout.getRefreshHeader().getMeasuredHeight() > 0);
    }
}

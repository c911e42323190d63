/*
 * Builds a HorizontalCarouselLayout with two image entries in a 200-pixel-high content view, stops
 * its automatic turning, then calls forceScroll and advances the main looper's clock to see its
 * ViewPager move one page.
 */
package com.taobao.trip.crossbusiness.main.widget.banner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ads carousel turns its pages on its own while it is shown in full. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HorizontalCarouselLayoutTest {

    @Test
    public void forcedScrollTurnsACarouselShownInFull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HorizontalCarouselLayout carousel = new HorizontalCarouselLayout(activity);
        activity.setContentView(carousel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        carousel.setData(JSON.parseArray("[{\"image\":\"a\"},{\"image\":\"b\"}]"));
        // Lets the work posted by setData run before the pager is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) carousel.getChildAt(0);
        // Stopping first pins the current page, so a later move comes from forceScroll.
        carousel.stopScroll();
        int shown = pager.getCurrentItem();

        carousel.forceScroll();
        // 3600 ms of looper time are given for one turn to be posted and run; exactly one page
        // forward is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));

        assertEquals(shown + 1, pager.getCurrentItem());
    }
}

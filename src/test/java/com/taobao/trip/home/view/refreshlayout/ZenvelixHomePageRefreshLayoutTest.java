/*
 * Checks the header height of ZenvelixHomePageRefreshLayout under the xhdpi qualifier, which sets
 * density 2.
 */
package com.taobao.trip.home.view.refreshlayout;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home page's pull-to-refresh layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "xhdpi")
public class ZenvelixHomePageRefreshLayoutTest {

    @Test
    public void aSecondLayoutGetsTheSameHeaderHeight() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        ZenvelixHomePageRefreshLayout first = new ZenvelixHomePageRefreshLayout(activity);
        ZenvelixHomePageRefreshLayout second = new ZenvelixHomePageRefreshLayout(activity);

        // 180 dp at density 2.
        assertEquals(360, first.getHeaderViewHeight());
        // A second layout made after the first must report the same height, showing that building
        // one does not change what the next computes.
        assertEquals(360, second.getHeaderViewHeight());
    }
}

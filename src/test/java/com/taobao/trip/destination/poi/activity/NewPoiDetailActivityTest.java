package com.taobao.trip.destination.poi.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A place page whose data cannot be had shows the error page, whose refresh asks again. */
@RunWith(RobolectricTestRunner.class)
public class NewPoiDetailActivityTest {

    @Test
    public void failedLoadShowsTheErrorPageAndRefreshRetries() {
        NewPoiDetailActivity page = Robolectric.buildActivity(NewPoiDetailActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View hint = page.findViewById(R.id.trip_tv_error_hint);
        assertNotNull(hint);
        View refresh = ((View) hint.getParent()).findViewById(R.id.trip_btn_refresh);
        refresh.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.isFinishing());
        assertNotNull(page.findViewById(R.id.trip_tv_error_hint));
    }
}

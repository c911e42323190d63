/*
 * Builds the hotel section on a started activity, feeds it the calendar result it waits for and
 * checks the nights label.
 */
package com.taobao.trip.commonbusiness.hotelpagesource;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.zenvelix.fast.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hotel section of the train home: a stay picked in the calendar shows its dates and its nights. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelPageSourceViewTest {

    @Test
    public void pickedStayShowsItsNights() {
        HotelPageSourceView view = new HotelPageSourceView(Robolectric.buildActivity(Activity.class).setup().get());

        // Request code 10086 with RESULT_OK carries the picked range; a stay from 1 March to 4
        // March is 3 nights, so the label reads "共3晚".
        view.onActivityResult(10086, Activity.RESULT_OK, new Intent()
                .putExtra("calendar_range_first", "2026-03-01").putExtra("calendar_range_second", "2026-03-04"));

        assertEquals("共3晚", ((TextView) view.findViewById(R.id.hotel_page_source_num)).getText().toString());
    }
}

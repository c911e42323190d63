/*
 * Adds the calendar fragment to a started activity with an argument bundle, then reads back the
 * selected-date bundle it reports. The bundle names a selection mode, a visible date window and
 * the preselected days. range builds the mode and the window shared by both tests. Each test adds
 * its own preselection key and expects the days back as year-month-day text. Single mode returns
 * one day, and range mode returns its first and last day under separate keys.
 */
package com.taobao.trip.commonbusiness.calendar.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.taobao.trip.commonui.calendar.CalendarPickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** The calendar page shows the preselected days of its arguments and returns them as "yyyy-MM-dd". */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FliggyCalendarFragmentTest {

    @Test
    public void returnsThePreselectedDay() {
        Bundle args = range(CalendarPickerView.SelectionMode.SINGLE);
        args.putSerializable("calendar_single_start", day(2030, Calendar.MARCH, 15));

        Bundle result = open(args).getDateSelectedBundle();

        assertEquals("2030-03-15", result.getString("calendar_single"));
    }

    @Test
    public void returnsTheFirstAndLastDayOfARange() {
        Bundle args = range(CalendarPickerView.SelectionMode.RANGE);
        // A two-day list marks the preselected range, and the fragment is expected to return its
        // first and last element.
        args.putSerializable("calendar_range_srart_selected",
                (java.io.Serializable) Arrays.asList(day(2030, Calendar.MARCH, 10), day(2030, Calendar.MARCH, 12)));

        Bundle result = open(args).getDateSelectedBundle();

        assertEquals("2030-03-10", result.getString("calendar_range_first"));
        assertEquals("2030-03-12", result.getString("calendar_range_second"));
    }

    private static Bundle range(CalendarPickerView.SelectionMode mode) {
        Bundle args = new Bundle();
        args.putSerializable("calendar_mode", mode);
        args.putSerializable("calendar_date_start", day(2030, Calendar.MARCH, 1));
        args.putSerializable("calendar_date_end", day(2030, Calendar.MAY, 31));
        return args;
    }

    private static FliggyCalendarFragment open(Bundle args) {
        // The activity is created and started but not resumed, which is enough for commitNow to
        // build the fragment's view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        FliggyCalendarFragment page = new FliggyCalendarFragment();
        page.setArguments(args);
        // commitNow runs the fragment's creation synchronously, so its selection is ready when the
        // test reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    /** Noon of the day, so that it stays the same day in the calendar's time zone. */
    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the fields of the current time, so only the values set next remain and every
        // run gets the same instant.
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 12, 0);
        return calendar.getTime();
    }
}

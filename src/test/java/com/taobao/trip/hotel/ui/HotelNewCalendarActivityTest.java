/*
 * Opens HotelNewCalendarActivity in single-day mode over a range of months, finds a day cell by
 * its shown number, taps it, and reads the day from the activity's result intent. findDay walks
 * the view tree depth first and calls hasText on each CalendarCellView, so the first matching cell
 * in layout order is the one tapped. day builds the range bounds at noon on the given day.
 */
package com.taobao.trip.hotel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.trip.commonbusiness.calendar.data.CalendarMode;
import com.taobao.trip.commonbusiness.calendar.widget.CalendarCellView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

import mivevan.android.context.StaticContext;

/** The hotel calendar shows the days of each month, and a tapped day goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotelNewCalendarActivityTest {

    @Test
    public void tappedDayIsReturned() {
        // Set before the activity is built, so anything read through StaticContext during setup
        // finds the test application.
        StaticContext.setApplication(RuntimeEnvironment.getApplication());
        // The extras give single selection and a span from the first day of one month to the last
        // day of the month two months later; the first "20" cell found is expected to be the 20th
        // of the first month, as the final assertion states.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelNewCalendarActivity.class)
                .putExtra("calendar_mode", CalendarMode.SINGLE)
                .putExtra("calendar_date_start", day(2030, Calendar.MARCH, 1))
                .putExtra("calendar_date_end", day(2030, Calendar.MAY, 31));
        HotelNewCalendarActivity activity = Robolectric.buildActivity(HotelNewCalendarActivity.class, intent).setup().get();
        // Runs tasks posted to the main looper during setup, so the day cells exist before the
        // tree is searched.
        shadowOf(Looper.getMainLooper()).idle();

        View cell = findDay(activity.getWindow().getDecorView(), "20");
        assertNotNull(cell);
        cell.performClick();
        // Runs the work the click posted, so the result intent is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("2030-03-20", shadowOf(activity).getResultIntent().getStringExtra("calendar_single"));
    }

    /** The first day cell, in layout order, that shows this day of the month. */
    private static View findDay(View view, String dayOfMonth) {
        // Only a CalendarCellView is ever returned, so a matching text outside the day cells
        // cannot be tapped.
        if (view instanceof CalendarCellView && hasText(view, dayOfMonth)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in index order and the first hit wins, so a matching cell in
            // an earlier month beats later ones.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findDay(group.getChildAt(i), dayOfMonth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            // contentEquals compares characters with any CharSequence, so styled text still
            // matches, while "2" does not match "20".
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Date day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time's fields, milliseconds included, so only the given ones
        // count; month is the zero-based Calendar constant, and noon keeps a shift of a few hours
        // inside the same day.
        calendar.clear();
        calendar.set(year, month, dayOfMonth, 12, 0);
        return calendar.getTime();
    }
}

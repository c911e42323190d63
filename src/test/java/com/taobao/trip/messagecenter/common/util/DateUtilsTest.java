/*
 * Checks DateUtils.getFormatData against timestamps built from the current clock. Now must give an
 * hours-and-minutes label, noon yesterday the fixed yesterday word, three years back the full
 * year-month-day form, and an earlier day of this year the month-day form. The expected strings
 * for the dated cases come from SimpleDateFormat with the default locale, so they follow the same
 * calendar and time zone as the running code.
 */
package com.taobao.trip.messagecenter.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The time label of a message in the message center, relative to now. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilsTest {

    @Test
    public void labelsTodayYesterdayThisYearAndOlder() {
        long now = System.currentTimeMillis();
        assertTrue(DateUtils.getFormatData(now).matches("\\d\\d:\\d\\d"));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Stepping back one date and then setting noon keeps the instant on yesterday's calendar
        // day, whatever the current hour is.
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals("昨天", DateUtils.getFormatData(yesterday.getTimeInMillis()));

        Calendar older = Calendar.getInstance();
        older.add(Calendar.YEAR, -3);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(older.getTime()),
                DateUtils.getFormatData(older.getTimeInMillis()));
    }

    @Test
    public void earlierDayOfThisYearShowsMonthAndDay() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Pick a day at least two days away from today in the current year.
        c.set(Calendar.DAY_OF_YEAR, c.get(Calendar.DAY_OF_YEAR) > 10 ? 3 : 300);
        c.set(Calendar.HOUR_OF_DAY, 12);
        assertEquals(year, c.get(Calendar.YEAR));
        assertEquals(new SimpleDateFormat("MM-dd", Locale.getDefault()).format(c.getTime()),
                DateUtils.getFormatData(c.getTimeInMillis()));
    }
}

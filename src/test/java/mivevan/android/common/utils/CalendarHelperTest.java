/*
 * Checks the holiday name given for dates parsed from "yyyy-M-d" strings. It also checks the
 * parser's rule: three dash-separated parts, or else null.
 */
package mivevan.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.app.Application;

/** Holiday labels shown on the date picker, from a "yyyy-M-d" date. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CalendarHelperTest {

    @Test
    public void namesHolidaysOfAParsedDate() {
        // 2019-2-5 is expected to be labelled 春节, while the next day, written with padded fields,
        // has no label.
        assertEquals("春节", CalendarHelper.getHolidayName(CalendarHelper.parseCalendar("2019-2-5")));
        assertNull(CalendarHelper.getHolidayName(CalendarHelper.parseCalendar("2019-02-06")));
        // A null Calendar gives null rather than throwing.
        assertNull(CalendarHelper.getHolidayName(null));
    }

    @Test
    public void parseCalendarNeedsThreeParts() {
        Calendar c = CalendarHelper.parseCalendar("2020-1-24");
        assertEquals(2020, c.get(Calendar.YEAR));
        // Calendar months start at zero, so month 1 in the text is JANUARY here.
        assertEquals(Calendar.JANUARY, c.get(Calendar.MONTH));
        assertEquals(24, c.get(Calendar.DAY_OF_MONTH));
        assertNull(CalendarHelper.parseCalendar("2020-01"));
        assertNull(CalendarHelper.parseCalendar("2020-01-02-03"));
        assertNull(CalendarHelper.parseCalendar(null));
    }
}

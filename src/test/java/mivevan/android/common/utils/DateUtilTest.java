/*
 * Checks the date helpers used for travel dates: adding days, signed day differences, comparing by
 * pattern, parsing to millis or Date, formatting, and weekday names. Each is also checked on null
 * or unparseable input.
 */
package mivevan.android.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.app.Application;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Date arithmetic and parsing used for travel dates (yyyy-MM-dd). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateUtilTest {

    @Test
    public void addDaysCarriesAcrossMonthAndYear() {
        // Two days past 31 December rolls over both month and year.
        assertEquals("2025-01-02", DateUtil.addDays("2024-12-31", 2));
        // Unparseable or null input gives an empty string, not an exception.
        assertEquals("", DateUtil.addDays("not a date", 1));
        assertEquals("", DateUtil.addDays(null, 1));
    }

    @Test
    public void daysBetweenIsSignedAndZeroOnBadInput() {
        assertEquals(3, DateUtil.daysBetween("2024-01-10", "2024-01-13"));
        // From the 19th back to the 10th is -9: the sign follows the order of the arguments.
        assertEquals(-9, DateUtil.daysBetween("2024-01-19", "2024-01-10"));
        assertEquals(0, DateUtil.daysBetween("2024-01-10", "garbage"));
    }

    @Test
    public void compareDatesOrdersByPattern() {
        assertTrue(DateUtil.compareDates("yyyy-MM-dd", "2024-01-09", "2024-01-10") < 0);
        assertTrue(DateUtil.compareDates("yyyy-MM-dd", "2024-02-01", "2024-01-31") > 0);
        // A null date makes the comparison 0, the same as for equal dates.
        assertEquals(0, DateUtil.compareDates("yyyy-MM-dd", null, "2024-05-05"));
    }

    @Test
    public void parsesAndFormatsDates() throws Exception {
        // The expected value is parsed here in the default time zone; the helpers must match it to
        // the millisecond.
        Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2024-06-01 08:30");
        assertEquals(d.getTime(), DateUtil.parseMinuteTimestamp("2024-06-01 08:30"));
        assertEquals(0L, DateUtil.parseMinuteTimestamp(null));
        assertEquals(d.getTime(), DateUtil.parseToMillis("2024-06-01 08:30", "yyyy-MM-dd HH:mm"));
        // A string that does not fit the pattern gives 0.
        assertEquals(0L, DateUtil.parseToMillis("x", "yyyy-MM-dd"));
        assertEquals(d, DateUtil.parseDate("2024-06-01 08:30", "yyyy-MM-dd HH:mm"));
        assertNull(DateUtil.parseDate("", "yyyy-MM-dd"));
        assertNull(DateUtil.parseDate("junk", "yyyy-MM-dd"));
        assertEquals("2024-06-01", DateUtil.formatMillis(d.getTime()));
        assertEquals("06/01 08:30", DateUtil.formatDate(d, "MM/dd HH:mm"));
    }

    @Test
    public void weekdayNames() throws Exception {
        // 2024-06-01 was a Saturday, 2024-06-02 a Sunday.
        assertEquals("周六", DateUtil.getWeekdayName("2024-06-01"));
        assertEquals("周日", DateUtil.getWeekdayName("2024-06-02"));
        // A string without a day part gives no weekday.
        assertNull(DateUtil.getWeekdayName("2024-06"));
        assertNull(DateUtil.getWeekdayName(null));
        assertEquals("周一", DateUtil.getWeekday(new SimpleDateFormat("yyyy-MM-dd").parse("2024-06-03")));
    }
}

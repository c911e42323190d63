/*
 * Checks FlightUtils' reading of server text: minute counts into Chinese or English durations,
 * date-time text into HH:mm, yyyy-MM-dd into MM.dd and a weekday name, and text flags and
 * integers. Inputs it cannot read give an empty string, null, false or 0, and none of the cases
 * here throws.
 */
package com.taobao.trip.crossbusiness.train.crossUi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Flight legs on the train cross-sell page: durations, times, dates and flags from server text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlightUtilsTest {

    @Test
    public void formatsDurations() {
        // 125 minutes is 2 hours and 5 minutes; a zero part is dropped, so 60 gives 1时 and 45
        // gives 45分.
        assertEquals("2时5分", FlightUtils.formatDurationCn(125));
        assertEquals("1时", FlightUtils.formatDurationCn(60));
        assertEquals("45分", FlightUtils.formatDurationCn(45));
        // Zero here and -5 below both give an empty string.
        assertEquals("", FlightUtils.formatDurationCn(0));
        assertEquals("2h5m", FlightUtils.formatDurationEn(125));
        assertEquals("", FlightUtils.formatDurationEn(-5));
    }

    @Test
    public void formatsTimesDatesAndWeekdays() {
        assertEquals("08:05", FlightUtils.formatTimeOfDay("2024-06-01 08:05:33"));
        // Slash dates and missing seconds are read too, while a bare time without a date gives an
        // empty string.
        assertEquals("21:40", FlightUtils.formatTimeOfDay("2024/06/01 21:40"));
        assertEquals("", FlightUtils.formatTimeOfDay("08:05"));
        assertEquals("06.01", FlightUtils.formatDateDot("2024-06-01"));
        assertEquals("", FlightUtils.formatDateDot("06/01"));
        // 2024-06-01 fell on a Saturday, and the two lines after it check Sunday and Wednesday of
        // the same week.
        assertEquals("周六", FlightUtils.getWeekdayName("2024-06-01"));
        assertEquals("周日", FlightUtils.getWeekdayName("2024-06-02"));
        assertEquals("周三", FlightUtils.getWeekdayName("2024-06-05"));
        assertNull(FlightUtils.getWeekdayName("x"));
    }

    @Test
    public void readsFlagsAndNumbers() {
        assertTrue(FlightUtils.toBoolean("TRUE"));
        // TRUE in capitals and 1 both count as true, while yes and null do not.
        assertTrue(FlightUtils.toBoolean("1"));
        assertFalse(FlightUtils.toBoolean("yes"));
        assertFalse(FlightUtils.toBoolean(null));
        assertEquals(42, FlightUtils.toInt("42"));
        // A leading space makes the text unreadable as a number, giving 0 just as empty text does.
        assertEquals(0, FlightUtils.toInt(" 5"));
        assertEquals(0, FlightUtils.toInt(""));
    }
}

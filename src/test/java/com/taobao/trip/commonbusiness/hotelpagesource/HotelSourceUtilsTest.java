/*
 * Checks the date helpers on yyyy-MM-dd strings, where bad input gives an empty string rather than
 * an exception.
 */
package com.taobao.trip.commonbusiness.hotelpagesource;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The hotel section's stay dates: shown as month and day with the weekday, and counted in nights. */
public class HotelSourceUtilsTest {

    @Test
    public void showsTheStayDatesAndCountsTheNights() {
        assertEquals("01月05日", HotelSourceUtils.getDateMD("2026-01-05"));
        assertEquals("周一", HotelSourceUtils.getWeekday("2026-01-05"));
        assertEquals("周六", HotelSourceUtils.getWeekday("2026-01-10"));
        // getGapCount takes the later date first: 7 minus 5 gives 2, and 26 February to 1 March in
        // 2026, not a leap year, gives 3.
        assertEquals("2", HotelSourceUtils.getGapCount("2026-01-07", "2026-01-05"));
        assertEquals("3", HotelSourceUtils.getGapCount("2026-03-01", "2026-02-26"));
    }

    @Test
    public void leavesBadOrBackwardDatesBlank() {
        assertEquals("", HotelSourceUtils.getDateMD(null));
        assertEquals("", HotelSourceUtils.getWeekday("2026-13-40"));
        // A later date given second, equal dates or a null all give an empty string, so zero
        // nights never shows as "0".
        assertEquals("", HotelSourceUtils.getGapCount("2026-01-05", "2026-01-07"));
        assertEquals("", HotelSourceUtils.getGapCount("2026-01-05", "2026-01-05"));
        assertEquals("", HotelSourceUtils.getGapCount(null, "2026-01-05"));
    }
}

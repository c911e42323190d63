/*
 * Pins the display strings for sales counts and countdowns, passing both numbers and numeric
 * strings; non-numeric or negative input gives 0.
 */
package com.taobao.android.detail.core.detail.kit.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Sales counts and countdown times as shown on an item page. */
public class StringUtilsTest {

    @Test
    public void salesCountsUseWanAndYiUnits() {
        // Below 10000 the count prints as is; above it the count is shown in units of 10000 with
        // one decimal truncated, so 9999999 gives 999.9 rather than 1000.0, while 12345678 gives
        // 1234 with no decimal, and 234567890 moves to the larger unit.
        assertEquals("9999", StringUtils.formatQuantity2(9999));
        assertEquals("1.2万", StringUtils.formatQuantity2("12345"));
        assertEquals("999.9万", StringUtils.formatQuantity2(9999999));
        assertEquals("1234万", StringUtils.formatQuantity2(12345678));
        assertEquals("2.3亿", StringUtils.formatQuantity2(234567890));
        assertEquals("0", StringUtils.formatQuantity2("lots"));
        assertEquals("0", StringUtils.formatQuantity2(-3));
    }

    @Test
    public void shortCountsCapAt999Plus() {
        assertEquals("999", StringUtils.formatQuantity3("999"));
        assertEquals("999+", StringUtils.formatQuantity3(1000));
        assertEquals("0", StringUtils.formatQuantity3(-1));
    }

    @Test
    public void countdownTimes() {
        assertEquals("01:01:05", StringUtils.formatTimeHHmmss(3665));
        // Hours do not wrap at 24: 93600 seconds is 26 hours.
        assertEquals("26:00:00", StringUtils.formatTimeHHmmss(93600));
        // This one takes milliseconds: 65432 ms is 1 minute 5 seconds, with the 432 ms shown as a
        // single tenths digit, 4.
        assertEquals("00:01:05.4", StringUtils.formatTimeHHmmssms(65_432));
    }
}

/*
 * Checks PriceUtils.parsePrice: integer fen text becomes yuan with no trailing zeros, so 1200
 * gives 12 and 1250 gives 12.5, while decimal text or null gives 未知.
 */
package com.taobao.trip.crossbusiness.main.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Fen-to-yuan price text shown on ticket lists. */
public class PriceUtilsTest {

    @Test
    public void convertsFenToYuan() {
        assertEquals("12", PriceUtils.parsePrice("1200"));
        assertEquals("12.5", PriceUtils.parsePrice("1250"));
    }

    @Test
    public void nonIntegerTextGivesPlaceholder() {
        // Text that already holds a decimal point is not read as fen.
        assertEquals("未知", PriceUtils.parsePrice("12.50"));
        assertEquals("未知", PriceUtils.parsePrice(null));
    }
}

package com.taobao.trip.commonbusiness.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the calendar as the price data names them.
 */
public class CalendarDateUtils {

    /** The day as "yyyy-MM-dd", e.g. "2026-01-05"; null for no date. */
    public static String getDateStr(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }
}

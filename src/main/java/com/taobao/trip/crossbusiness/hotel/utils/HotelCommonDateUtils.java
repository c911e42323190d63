/*
 * Parses and formats yyyy-MM-dd text to check hotel stay dates and supply defaults. Validity is
 * judged against today's midnight in the device time zone: a check-in may be today or later, while
 * a check-out must be strictly after today. Empty or unreadable text counts as invalid. The
 * default check-out is built from the check-in when it parses and from today otherwise.
 */
package com.taobao.trip.crossbusiness.hotel.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Hotel stay dates, as yyyy-MM-dd: check-in from today on, check-out after today.
 */
public class HotelCommonDateUtils {
    private static final String PATTERN = "yyyy-MM-dd";

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        // A new formatter is made on every call because SimpleDateFormat keeps mutable state.
        // Non-lenient parsing rejects a day such as the thirtieth of February instead of rolling
        // it into March.
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Calendar calendar) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(calendar.getTime());
    }

    private static Calendar today() {
        Calendar calendar = Calendar.getInstance();
        // Clearing every time field gives today's midnight, so comparisons work in whole days; a
        // parsed date for today equals this instant.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public static boolean isValidCheckInDate(String checkIn) {
        Date date = parse(checkIn);
        // !before accepts a check-in equal to today's midnight, so today itself is valid.
        return date != null && !date.before(today().getTime());
    }

    public static boolean isValidCheckOutDate(String checkOut) {
        Date date = parse(checkOut);
        // after, unlike the check-in test, rejects today itself as a check-out.
        return date != null && date.after(today().getTime());
    }

    public static String getDefaultCheckInDate() {
        return format(today());
    }

    /**
     * The day after the check-in date, or after today when the check-in cannot be read.
     */
    public static String getDefaultCheckOutDate(String checkIn) {
        Calendar calendar = today();
        Date date = parse(checkIn);
        // A readable check-in replaces today as the base; otherwise the base stays today's
        // midnight.
        if (date != null) {
            calendar.setTime(date);
        }
        // Adding one day rolls the month and year over, so the last day of a month gives the first
        // day of the next.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }
}

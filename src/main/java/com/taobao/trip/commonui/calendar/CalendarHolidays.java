package com.taobao.trip.commonui.calendar;

import com.taobao.trip.commonbusiness.calendar.utils.CalendarHolidaysUtils;

import java.util.Calendar;
import java.util.HashMap;

/**
 * What the holiday data (CalendarHolidaysUtils) says of a day: its festival name, whether it is
 * an extra working day, whether it is a day off. Each is null when the data says nothing.
 */
public class CalendarHolidays {

    private static HashMap<Integer, String> specialDays;
    private static HashMap<Integer, String> workDays;
    private static HashMap<Integer, String> nonWorkDays;

    private static synchronized void load() {
        if (specialDays == null) {
            specialDays = CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mSpecialDays);
            workDays = CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mWorkDays);
            nonWorkDays = CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mNonWorkDays);
        }
    }

    public static String getCalendarSpecial(Calendar calendar) {
        load();
        return CalendarHolidaysUtils.getHolidayDay(calendar, specialDays);
    }

    public static String getWorkDay(Calendar calendar) {
        load();
        return CalendarHolidaysUtils.getHolidayDay(calendar, workDays);
    }

    public static String getNonWorkDay(Calendar calendar) {
        load();
        return CalendarHolidaysUtils.getHolidayDay(calendar, nonWorkDays);
    }
}

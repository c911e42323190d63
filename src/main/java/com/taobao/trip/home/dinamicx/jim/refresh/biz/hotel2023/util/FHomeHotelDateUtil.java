/*
 * Builds display strings for hotel check-in and check-out dates on the home card: a month-day
 * text, a total-nights text, and a relative, holiday or weekday label. Input dates are yyyy-MM-dd
 * text, and updateHotelCardDataFromHomeCache calls all three methods for the fields it writes
 * back.
 */
package com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.util;

import android.text.TextUtils;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.taobao.trip.commonbusiness.calendar.utils.CalendarHolidaysUtils;
import com.taobao.trip.home.dinamicx.jim.refresh.biz.hotel2023.hotelcode.DateUtils;

import mivevan.android.common.utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.util.IntConcatenator;

public class FHomeHotelDateUtil {
    private static transient ISurgeon $surgeonFlag;

    public static String formatDisplayDate(String dateText) {
        Date date;
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "3")) {
            return (String) surgeon.surgeon$dispatch("3", new Object[]{dateText});
        } else if (TextUtils.isEmpty(dateText)) {
            return null;
        } else {
            ISurgeon formatSurgeon = $surgeonFlag;
            if (InstrumentAPI.support(formatSurgeon, "4")) {
                return (String) formatSurgeon.surgeon$dispatch("4", new Object[]{dateText});
            }
            // New format objects are made on each call. If parsing fails, date stays null and the
            // result is an empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                date = simpleDateFormat.parse(dateText);
            } catch (Exception ignored) {
                date = null;
            }
            String formatted = "";
            if (date != null) {
                try {
                    // The output month is not padded and the day is padded to two digits, e.g.
                    // month 3, day 5 gives 3月05日.
                    formatted = new SimpleDateFormat("M月dd日").format(date);
                } catch (Exception ignored) {
                }
            }
            if (!TextUtils.isEmpty(dateText)) {
                return formatted;
            }
            StringBuilder sb = new StringBuilder();
            String[] parts = dateText.split("-");
            return parts.length == 3 ? sb.append(parts[1]).append(".").append(parts[2]).toString() : dateText;
        }
    }

    public static String formatTotalNights(String checkIn, String checkOut) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "5")) {
            return (String) surgeon.surgeon$dispatch("5", new Object[]{checkIn, checkOut});
        }
        // Night count comes from DateUtil.getIntervalDays. Zero or a negative count gives null;
        // three nights gives 共3晚.
        int nights = DateUtil.getIntervalDays(checkIn, checkOut);
        if (nights > 0) {
            return IntConcatenator.concatWithInt("共", nights, "晚");
        }
        return null;
    }

    public static String getCheckDateLabel(String dateText, boolean isOverseas) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            return (String) surgeon.surgeon$dispatch("1", new Object[]{dateText, Boolean.valueOf(isOverseas)});
        }
        // Overseas dates skip the today, tomorrow and holiday checks.
        if (!isOverseas) {
            if (DateUtils.isToday(dateText)) {
                return "今天";
            }
            if (DateUtils.isTomorrow(dateText)) {
                return "明天";
            }
            String holiday;
            ISurgeon holidaySurgeon = $surgeonFlag;
            if (InstrumentAPI.support(holidaySurgeon, "2")) {
                holiday = (String) holidaySurgeon.surgeon$dispatch("2", new Object[]{dateText});
            } else {
                Calendar instance = Calendar.getInstance();
                // Holiday names come from the calendar's special-day table; an empty result falls
                // through to the weekday text.
                instance.setTime(DateUtil.parseDate(dateText, "yyyy-MM-dd"));
                holiday = CalendarHolidaysUtils.getHolidayDay(instance, CalendarHolidaysUtils.getMapDays(CalendarHolidaysUtils.mSpecialDays));
            }
            if (!TextUtils.isEmpty(holiday)) {
                return holiday;
            }
        }
        // Weekday text is the final fallback for both domestic and overseas dates.
        return DateUtils.getDayOfWeek(dateText);
    }
}

package com.taobao.trip.commonbusiness.hotelpagesource;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.trip.common.app.router.NavHelper;

import mivevan.android.common.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the hotel section, given as yyyy-MM-dd, and its links.
 */
public class HotelSourceUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** "2026-01-05" gives "01月05日"; "" for an empty or malformed date. */
    public static String getDateMD(String date) {
        Date parsed = parse(date);
        return parsed == null ? "" : new SimpleDateFormat("MM月dd日", Locale.CHINA).format(parsed);
    }

    /** The weekday, e.g. "周一"; "" for an empty or malformed date. */
    public static String getWeekday(String date) {
        Date parsed = parse(date);
        if (parsed == null) {
            return "";
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parsed);
        return DateUtil.WEEKDAY_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** The nights from checkIn to checkOut as text, e.g. "2"; "" unless both dates parse and checkOut is later. */
    public static String getGapCount(String checkOut, String checkIn) {
        if (parse(checkIn) == null || parse(checkOut) == null) {
            return "";
        }
        int nights = DateUtil.daysBetween(checkIn, checkOut);
        return nights > 0 ? String.valueOf(nights) : "";
    }

    /** Opens the link with the section's chosen dates as checkIn and checkOut. */
    public static void gotoUrlWithDate(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(HotelPageSourceView.mCheckInTime)) {
            builder.appendQueryParameter("checkIn", HotelPageSourceView.mCheckInTime);
        }
        if (!TextUtils.isEmpty(HotelPageSourceView.mCheckOutTime)) {
            builder.appendQueryParameter("checkOut", HotelPageSourceView.mCheckOutTime);
        }
        NavHelper.openPage(context, builder.build().toString(), null);
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(date);
        } catch (ParseException e) {
            return null;
        }
    }
}

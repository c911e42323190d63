package com.taobao.trip.commonbusiness.calendar.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mivevan.android.context.StaticContext;

/**
 * The holiday data of the calendars: festival names, extra working days, days off and lunar day
 * names, each keyed by the day as yyyyMMdd. The data is assets/calendar_holidays.json, an object
 * with "specialDays", "workDays", "nonWorkDays" and "lunarDays" maps; without it the calendars
 * show no holidays.
 */
public class CalendarHolidaysUtils {

    private static final String ASSET = "calendar_holidays.json";

    public static final Map<String, String> mSpecialDays = new HashMap<>();
    public static final Map<String, String> mWorkDays = new HashMap<>();
    public static final Map<String, String> mNonWorkDays = new HashMap<>();
    public static final Map<String, String> mLunarDays = new HashMap<>();

    static {
        load();
    }

    private static void load() {
        Context context = StaticContext.getContext();
        if (context == null) {
            return;
        }
        try (InputStream in = context.getAssets().open(ASSET)) {
            byte[] data = new byte[in.available()];
            int read = in.read(data);
            JSONObject json = new JSONObject(new String(data, 0, Math.max(read, 0), "UTF-8"));
            fill(json.optJSONObject("specialDays"), mSpecialDays);
            fill(json.optJSONObject("workDays"), mWorkDays);
            fill(json.optJSONObject("nonWorkDays"), mNonWorkDays);
            fill(json.optJSONObject("lunarDays"), mLunarDays);
        } catch (Exception ignore) {
            // no holiday data shipped: the calendars show plain days
        }
    }

    private static void fill(JSONObject source, Map<String, String> target) {
        if (source == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            target.put(key, source.optString(key));
        }
    }

    /** The days keyed by their yyyyMMdd number; keys that are not numbers are left out. */
    public static HashMap<Integer, String> getMapDays(Map<String, String> days) {
        HashMap<Integer, String> result = new HashMap<>();
        for (Map.Entry<String, String> entry : days.entrySet()) {
            try {
                result.put(Integer.parseInt(entry.getKey().trim()), entry.getValue());
            } catch (NumberFormatException ignore) {
                // not a day key
            }
        }
        return result;
    }

    /** The name the days give the calendar's day, or null. */
    public static String getHolidayDay(Calendar calendar, HashMap<Integer, String> days) {
        if (calendar == null || days == null) {
            return null;
        }
        int key = calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
        return days.get(key);
    }
}

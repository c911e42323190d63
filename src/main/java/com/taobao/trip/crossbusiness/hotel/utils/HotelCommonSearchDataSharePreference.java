/*
 * Wraps one private SharedPreferences file in a process-wide singleton that offers plain string
 * get and put.
 */
package com.taobao.trip.crossbusiness.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file that keeps the hotel searches of each city type.
 */
public class HotelCommonSearchDataSharePreference {
    private static final String NAME = "hotel_common_search_data";
    /**
     * The volatile field and the double check in getInstance make sure the instance is built once
     * and that other threads see it fully constructed.
     */
    private static volatile HotelCommonSearchDataSharePreference sInstance;
    private final SharedPreferences preferences;

    private HotelCommonSearchDataSharePreference(Context context) {
        // Uses the application context, so the singleton does not keep the caller's activity
        // alive; a context passed after the first call is ignored.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static HotelCommonSearchDataSharePreference getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HotelCommonSearchDataSharePreference.class) {
                if (sInstance == null) {
                    sInstance = new HotelCommonSearchDataSharePreference(context);
                }
            }
        }
        return sInstance;
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, but getString sees the new value straight away.
        preferences.edit().putString(key, value).apply();
    }
}

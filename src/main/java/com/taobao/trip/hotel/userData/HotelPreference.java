/*
 * Wraps one private SharedPreferences file in a process-wide singleton. getInstance builds it
 * once, and the string getters and setters read and write that file's entries; the app version has
 * its own key.
 */
package com.taobao.trip.hotel.userData;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file that keeps the user's hotel searches and the app version that wrote them.
 */
public class HotelPreference {
    private static final String NAME = "hotel_user_selected";
    private static final String KEY_APP_VERSION = "app_version";
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile HotelPreference sInstance;
    private final SharedPreferences preferences;

    private HotelPreference(Context context) {
        // Taking the application context keeps the long-lived singleton from holding on to the
        // caller's Activity.
        preferences = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static HotelPreference getInstance(Context context) {
        if (sInstance == null) {
            synchronized (HotelPreference.class) {
                if (sInstance == null) {
                    sInstance = new HotelPreference(context);
                }
            }
        }
        return sInstance;
    }

    /** The stored value, or null when there is none. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getAppVersion() {
        return preferences.getString(KEY_APP_VERSION, null);
    }

    public void setAppVersion(String appVersion) {
        preferences.edit().putString(KEY_APP_VERSION, appVersion).apply();
    }
}

/*
 * Keeps each value as a string under its own key in one private SharedPreferences file. A value
 * that was never saved reads back as null. Saves use apply, so a read right after a save in the
 * same process already sees the new value, while the write to disk happens later.
 */
package com.taobao.trip.destination.ui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import mivevan.android.context.StaticContext;

/**
 * The last responses of the destination pages, kept so that a page opens with its last content
 * while it loads or when the network fails.
 */
public class DestinationDXCacheUtil {
    private static final String PREFS = "destination_dx_cache";
    private static final String KEY_NEARBY = "nearby_cache";
    private static final String KEY_GUIDE_BOOK = "guide_book_cache";
    private static final String KEY_CITY_CODE = "guide_book_city_code";
    private static final String KEY_DEST_DATA = "destination_data";
    private static final String KEY_DEST_ID = "destination_dest_id";

    /**
     * The preferences file is looked up on every call; no reference is kept.
     */
    private static SharedPreferences prefs() {
        return StaticContext.context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(String key, String value) {
        // Saving null removes the key, so the matching getter returns null afterwards.
        prefs().edit().putString(key, value).apply();
    }

    public static String getCache() {
        return prefs().getString(KEY_NEARBY, null);
    }

    public static void saveCache(String data) {
        put(KEY_NEARBY, data);
    }

    public static String getGuideBookCache() {
        return prefs().getString(KEY_GUIDE_BOOK, null);
    }

    public static void saveGuideBookCache(String response) {
        put(KEY_GUIDE_BOOK, response);
    }

    public static String getCachedCityCode() {
        return prefs().getString(KEY_CITY_CODE, null);
    }

    public static void saveCityCode(String cityCode) {
        put(KEY_CITY_CODE, cityCode);
    }

    public static String getCacheData() {
        return prefs().getString(KEY_DEST_DATA, null);
    }

    public static void saveCacheData(String response) {
        put(KEY_DEST_DATA, response);
    }

    public static void saveCacheDestId(String destId) {
        put(KEY_DEST_ID, destId);
    }
}

/*
 * Static helpers over one SharedPreferences file that holds per-key long counters and one cached
 * string under the key "data". Every helper first calls getSharedPreferences and, when no app
 * context is available, does nothing or returns 0 or "".
 */
package com.taobao.trip.home.dinamicx.jim.widgets.view.topservice.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import app.util.PreferenceWriter;

public class HomeRefreshHeadDataSharedPreferences {

    /**
     * The context is only checked for availability; the file itself is opened by name through
     * FSharedPreferences.
     */
    private static SharedPreferences getSharedPreferences(){
        Context context;
        try {
            context = StaticContext.getContext();
        } catch (Exception e) {
            UniApi.getLogger().w("HomeSharedPreferences", "" + e.getMessage());
            context = null;
        }
        if (context == null) return null;
        return FSharedPreferences.getSharedPreferences("home_top_service_local_count_data");
    }

    public static void putLocalCount(String key,long count){
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) return;
        // Null and empty keys share the single "default" counter, so counts written for them
        // overwrite each other.
        if (TextUtils.isEmpty(key)){
            key = "default";
        }
        // commit writes synchronously, and its boolean result is ignored.
        sharedPreferences.edit().putLong(key,count).commit();
    }

    public static long getLocalCount(String key){
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) return 0;
        if (TextUtils.isEmpty(key)){
            key = "default";
        }
        // A missing key reads as 0, which cannot be told apart from a stored zero.
        return sharedPreferences.getLong(key,0);
    }

    public static void saveCachedData(String data) {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            return;
        }
        // The string lives in the same file as the counters, so a counter stored under the key
        // "data" would share this slot.
        PreferenceWriter.putStringSync(sharedPreferences, "data", data);
    }

    public static String getCachedData() {
        SharedPreferences sharedPreferences = getSharedPreferences();
        if (sharedPreferences == null) {
            return "";
        }
        // Returns "" both when nothing is cached and when no context exists.
        return sharedPreferences.getString("data", "");
    }
}

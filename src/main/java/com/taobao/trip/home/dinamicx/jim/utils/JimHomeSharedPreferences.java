/*
 * Wraps one named SharedPreferences file, "ultron_home_cache_sp", behind static string get and put
 * helpers used by the home page cache. Each call first checks that StaticContext can supply a
 * context. If that throws or yields null, reads return the caller's default and writes are
 * silently dropped. putString and commitString differ only in the writer they delegate to:
 * PrefsWriter.putStringPref or PreferenceWriter.putStringSync.
 */
package com.taobao.trip.home.dinamicx.jim.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import mivevan.android.appcompat.FSharedPreferences;
import mivevan.android.context.StaticContext;
import mivevan.android.uniapi.UniApi;

import app.util.PreferenceWriter;
import app.util.PrefsWriter;

public class JimHomeSharedPreferences {

    @Nullable
    private static SharedPreferences getPreferences() {
        Context context = null;
        try {
            // The context is only checked here, not passed on; FSharedPreferences looks the file
            // up by name alone.
            context = StaticContext.getContext();
        } catch (Exception e) {
            UniApi.getLogger().w("HomeSharedPreferences", e.getMessage() + "");
        }

        if (context == null) {
            return null;
        }

        return FSharedPreferences.getSharedPreferences("ultron_home_cache_sp");
    }

    public static String getString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return value;
        }
        return preferences.getString(key, value);
    }

    public static void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }

        PrefsWriter.putStringPref(preferences, key, value);
    }

    public static void commitString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        PreferenceWriter.putStringSync(preferences, key, value);
    }


}

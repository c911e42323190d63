/*
 * Reads and writes boolean flags in one private SharedPreferences file, named after the app's
 * package name with "_preferences" appended.
 */
package com.alibaba.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

public class SPUtils {
    private final SharedPreferences preferences;

    public SPUtils(@NonNull Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        // commit() writes synchronously on the calling thread, so the flag is on disk before
        // putBoolean returns.
        editor.commit();
    }
}

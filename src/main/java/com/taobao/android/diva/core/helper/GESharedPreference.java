/*
 * Keeps a persistent count of init crashes in the private preferences file "diva_sp", reached
 * through one lazily created instance. Increment and decrement each read the stored value and
 * write it back plus or minus one, so a missing key counts as 0.
 */
package com.taobao.android.diva.core.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class GESharedPreference {
    private static final String KEY_CRASH_TIMES = "diva_crash_times";
    private static GESharedPreference sInstance;
    private SharedPreferences mSharedPreferences;

    private GESharedPreference(Context context) {
        this.mSharedPreferences = context.getSharedPreferences("diva_sp", Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context opens the preferences file; contexts passed on later calls are
     * not used.
     */
    public static GESharedPreference getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GESharedPreference(context);
        }

        return sInstance;
    }

    public void decrementGEInitCrashTimes() {
        int nativeCrashTimes = getGEInitCrashTimes();
        Log.i("diva_GESharedPreference", "decrementGEInitCrashTimes,nativeCrashTimes: " + nativeCrashTimes);
        // commit() writes before returning; decrementing a missing key stores -1.
        mSharedPreferences.edit().putInt("diva_crash_times", nativeCrashTimes - 1).commit();
    }

    public int getGEInitCrashTimes() {
        return mSharedPreferences.getInt("diva_crash_times", 0);
    }

    public void incrementGEInitCrashTimes() {
        int nativeCrashTimes = getGEInitCrashTimes();
        Log.i("diva_GESharedPreference", "incrementGEInitCrashTimes,nativeCrashTimes: " + nativeCrashTimes);
        // apply() queues the write and returns before it reaches disk.
        mSharedPreferences.edit().putInt("diva_crash_times", nativeCrashTimes + 1).apply();
    }
}

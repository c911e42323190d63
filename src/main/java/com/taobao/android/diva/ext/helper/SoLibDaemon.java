/*
 * Keeps a count of unfinished native library loads in a private SharedPreferences file.
 * SoLibLoader raises the count before a load and lowers it afterwards. A process that dies
 * mid-load therefore leaves the count raised, and later loads are refused once it passes a limit.
 */
package com.taobao.android.diva.ext.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class SoLibDaemon {

  private static final String KEY_SP_NAME = "diva_shared_preferences";
  private static final String KEY_CRASH_TIMES ="diva_so_load_crash_times";

  private static volatile SoLibDaemon sInstance = null;

  private SharedPreferences mSharedPreferences;

  private SoLibDaemon(Context context) {
    mSharedPreferences = context.getSharedPreferences(KEY_SP_NAME, Context.MODE_PRIVATE);
  }

  /**
   * The instance keeps the SharedPreferences from the context it was first built with.
   */
  public static SoLibDaemon getInstance(Context context) {
    if (sInstance == null) {
      synchronized (SoLibDaemon.class) {
        sInstance = new SoLibDaemon(context);
      }
    }
    return sInstance;
  }


  /**
   * Defaults to 0 when nothing has been stored.
   */
  public int getSoLoadCrashTimes() {
    return mSharedPreferences.getInt(KEY_CRASH_TIMES, 0);
  }

  public void incrementSoLoadCrashTimes() {
    int currentTimes = getSoLoadCrashTimes();
    Log.i("DIVA_EXT", "[incrementSoLoadCrashTimes] current times: " + currentTimes);
    // commit writes synchronously, so the raised count is on disk before the caller begins a load
    // that may kill the process.
    mSharedPreferences.edit().putInt(KEY_CRASH_TIMES, currentTimes + 1).commit();
  }

  public void decrementSoLoadCrashTimes() {
    int currentTimes = getSoLoadCrashTimes();
    Log.i("DIVA_EXT", "[decrementSoLoadCrashTimes] current times" + (currentTimes - 1));
    mSharedPreferences.edit().putInt(KEY_CRASH_TIMES, currentTimes - 1).commit();
  }
}

// Stand-in for the Alimama ad SDK (com.taobao.alimama.io): only the members the app calls; no service behind it.
package com.taobao.alimama.io;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {
    public static String getString(String p0, String p1) {
        return p1;
    }
    public static Object putString(String p0, String p1) {
        return null;
    }
    public static SharedPreferencesUtils getSharedPreferences(Object p0, String p1) {
        return sInstance;
    }
    public static SharedPreferences b(Context p0, String p1) {
        return null;
    }
    public static SharedPreferences b(Object p0, String p1) {
        return null;
    }

    private static final SharedPreferencesUtils sInstance = new SharedPreferencesUtils();
}

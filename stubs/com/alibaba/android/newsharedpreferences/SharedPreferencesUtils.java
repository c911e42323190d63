// Stand-in for SharedPreferencesUtils from the maker's SDK (com.alibaba.android.newsharedpreferences): only the members the app calls.
package com.alibaba.android.newsharedpreferences;

public class SharedPreferencesUtils {
    public static android.content.SharedPreferences b(android.content.Context a0, String a1) {
        return null;
    }
    public static Object getSharedPreferences(android.content.Context a0, String a1) {
        return null;
    }
}

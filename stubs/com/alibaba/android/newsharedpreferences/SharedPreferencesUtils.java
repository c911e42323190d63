// Stand-in for SharedPreferencesUtils from the maker's SDK (com.alibaba.android.newsharedpreferences): only the members the app calls.
package com.alibaba.android.newsharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

/** Opens a named preferences file; the platform's preferences do the work. */
public class SharedPreferencesUtils {
    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences b(Context context, String name) {
        return getSharedPreferences(context, name);
    }
}

// Stand-in for the item-detail SDK (com.taobao.android.detail.core.detail.utils): only the members the app calls; no service behind it.
package com.taobao.android.detail.core.detail.utils;

import android.content.Context;

public class DetailPreferencesUtils {
    public static boolean getBoolean(Context p0, String p1, boolean p2) {
        return p2;
    }
    public static void putBoolean(Context p0, String p1, boolean p2) {
        
    }
}

// Stand-in for the DinamicX template engine SDK (com.taobao.android.dinamicx.widget.utils): only the members the app calls; no service behind it.
package com.taobao.android.dinamicx.widget.utils;

import android.app.Activity;

public class DXNavigationBarUtils {
    public static boolean isNavigationBarShown(Activity p0) {
        return false;
    }
    public static int getNavigationBarHeight(Activity p0) {
        return 0;
    }
}

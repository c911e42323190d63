// Stand-in for the update SDK (com.taobao.update.utils): only the members the app calls; no service behind it.
package com.taobao.update.utils;

import com.taobao.update.datasource.local.UpdateInfo;

public class UpdateUtils {
    public static String f() {
        return null;
    }
    public static boolean g(String p0, String p1) {
        return false;
    }
    public static UpdateInfo a(Object p0, String p1) {
        return null;
    }
}

// Stand-in for the Ultron page-protocol SDK (com.taobao.android.ultron.utils): only the members the app calls; no service behind it.
package com.taobao.android.ultron.utils;

public class ConfigUtils {
    public static boolean isEnable(String p0, boolean p1) {
        return false;
    }
}

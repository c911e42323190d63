// Stand-in for the DW video player SDK (com.taobao.avplayer.utils): only the members the app calls; no service behind it.
package com.taobao.avplayer.utils;

public class DWSystemUtils {
    public static Object sApplication;

    public static boolean isApkDebuggable() {
        return false;
    }
}

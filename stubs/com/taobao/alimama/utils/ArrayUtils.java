// Stand-in for the Alimama ad SDK (com.taobao.alimama.utils): only the members the app calls; no service behind it.
package com.taobao.alimama.utils;

public class ArrayUtils {
    public static boolean contentEquals(String[] p0, String[] p1) {
        return false;
    }
    public static boolean isEqual(String[] p0, String[] p1) {
        return false;
    }
    public static boolean isSameElements(String[] p0, String[] p1) {
        return false;
    }
}

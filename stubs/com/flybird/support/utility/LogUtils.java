// Stand-in for LogUtils from the maker's SDK (com.flybird.support.utility): only the members the app calls.
package com.flybird.support.utility;

public class LogUtils {
    public static void d(String a0, String a1, Object a2) {
    }
}

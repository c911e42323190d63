// Stand-in for LogUtils from the maker's SDK (com.tmall.stylekit.util): only the members the app calls.
package com.tmall.stylekit.util;

public class LogUtils {
    public static void logException(Throwable a0) {
    }
    public static void logError(Throwable a0) {
    }
}

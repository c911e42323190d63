// Stand-in for DinamicUtils from the maker's SDK (com.alibaba.android.ultron.trade.utils): only the members the app calls.
package com.alibaba.android.ultron.trade.utils;

public class DinamicUtils {
    public static boolean isValidSize(String a0) {
        return false;
    }
    public static String toSizeString(String a0) {
        return null;
    }
}

// Stand-in for TRiverUtils from the maker's SDK (com.alibaba.triver.kit.api.utils): only the members the app calls.
package com.alibaba.triver.kit.api.utils;

public class TRiverUtils {
    public static boolean isTriverUrl(android.net.Uri a0) {
        return false;
    }
    public static String getAppId(android.net.Uri a0) {
        return null;
    }
}

// Stand-in for the purchase SDK (com.taobao.android.purchase.core.utils): only the members the app calls; no service behind it.
package com.taobao.android.purchase.core.utils;

public class UmbrellaUtils {
    /** The first of the page's biz codes, or null when there are none. */
    public static String getFirstBizCode(java.util.List<String> bizCodes) {
        return bizCodes == null || bizCodes.isEmpty() ? null : bizCodes.get(0);
    }
    public static void commitBuildOrderSuccess(Object p0, Object p1) {
        
    }
    public static void commitBuildOrderFail(String p0, String p1, Object p2) {
        
    }
    public static void commitCreateOrderSuccess(Object p0, Object p1) {
        
    }
    public static void commitCreateOrderFail(Object p0, String p1, String p2, Object p3) {
        
    }
}

// Stand-in for com.anythink.core.common.util.CommonUtil of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class CommonUtil {
    public static int getResId(android.content.Context p0, java.lang.String p1, java.lang.String p2) { return 0; }
    public static String stackTraceToString(java.lang.StackTraceElement[] p0) { return java.util.Arrays.toString(p0); }
}

// Stand-in for com.anythink.core.common.util.CommonUtils of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class CommonUtils {
    public static java.lang.String getProxyPackageName() { return null; }
    public static java.lang.Object createWxApi(java.lang.String p0) { return null; }
    public static String formatStackTrace(java.lang.StackTraceElement[] p0) { return java.util.Arrays.toString(p0); }
}

// Stand-in for com.meishu.sdk.core.utils.LogUtil of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.core.utils;

public class LogUtil {
    public static void a(java.lang.String p0, java.lang.String p1) { }
    public static void debug(java.lang.String p0, java.lang.String p1) { }
    public static void error(java.lang.String p0, java.lang.String p1) { }
}

// Stand-in for com.bytedance.sdk.component.utils.Logger2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class Logger2 {
    public static void log(java.lang.String p0, java.lang.Throwable p1) { }
    public static void log(java.lang.String p0, java.lang.String p1) { }
    public static void i(java.lang.String p0) { }
    public static void warn(java.lang.String p0, java.lang.String p1) { }
    public static void d(java.lang.String p0, java.lang.String p1) { }
    public static void error(java.lang.String p0, java.lang.Exception p1) { }
}

// Stand-in for com.bytedance.msdk.xx.d of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.xx;

public class d {
    public static java.lang.String e(java.lang.StackTraceElement[] p0) { return null; }
    public static java.lang.String b(java.lang.StackTraceElement[] p0) { return null; }
    public static boolean d(java.lang.Object p0) { return false; }
}

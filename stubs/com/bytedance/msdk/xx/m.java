// Stand-in for com.bytedance.msdk.xx.m of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.xx;

public class m {
    public static boolean g(java.lang.StackTraceElement[] p0) { return false; }
    public static boolean d(java.lang.StackTraceElement[] p0) { return false; }
}

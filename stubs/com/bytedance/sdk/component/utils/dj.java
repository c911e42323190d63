// Stand-in for com.bytedance.sdk.component.utils.dj of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class dj {
    public static boolean f(java.lang.Object p0) { return false; }
    public static boolean e(java.lang.Object p0) { return false; }
    public static boolean g(java.lang.Object p0) { return false; }
}

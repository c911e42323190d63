// Stand-in for com.bytedance.sdk.openadsdk.core.vo.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.vo;

public class u {
    /** Would report how long a material load took; there is no ad monitor here. */
    public static void M(java.lang.Object ad, java.lang.String slotType, long start) { }
    public static <R> R v(java.lang.Object p0, java.lang.String p1, java.lang.String p2, java.lang.Object p3) { return null; }
    public static void v(java.lang.Object p0, java.lang.String p1, java.lang.String p2, java.lang.Throwable p3) { }
    public static void V(java.lang.Object p0, java.lang.String p1, java.lang.String p2, java.util.HashMap p3) { }
}

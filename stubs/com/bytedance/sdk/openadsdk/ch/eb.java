// Stand-in for com.bytedance.sdk.openadsdk.ch.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ch;

public class eb {
    public static void a(java.lang.Runnable p0) { }
    public static void c(java.lang.Runnable p0) { }
}

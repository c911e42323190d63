// Stand-in for com.bytedance.msdk.core.eb.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.eb;

public class eb {
    public static void g(java.lang.Object p0, java.lang.Object p1) { }
}

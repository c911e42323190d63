// Stand-in for com.bytedance.sdk.openadsdk.core.xb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class xb {
    public static java.lang.Boolean e(java.lang.Object p0, java.lang.String p1, java.lang.Object p2, int p3, java.lang.String p4, java.util.Map p5) { return null; }
}

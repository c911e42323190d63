// Stand-in for com.bytedance.sdk.openadsdk.core.a.xb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.a;

public class xb {
    public static int U(android.content.Context p0, float p1) { return 0; }
    public static int[] y(android.view.View p0) { return null; }
    public static int[] X(android.view.View p0) { return null; }
}

// Stand-in for com.bytedance.sdk.openadsdk.bridge.ad.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.ad;

public class fx {
    public int a() { return 0; }
    public java.lang.String b() { return null; }
}

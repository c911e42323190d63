// Stand-in for com.bytedance.sdk.openadsdk.ad.bridge.m of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.ad.bridge;

public class m {
    public static java.util.function.Function<android.util.SparseArray<java.lang.Object>,java.lang.Object> a(java.lang.Object p0) { return null; }
}

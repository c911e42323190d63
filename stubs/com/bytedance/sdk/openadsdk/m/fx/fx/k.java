// Stand-in for com.bytedance.sdk.openadsdk.m.fx.fx.k of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.m.fx.fx;

/** An image of an ad, reached through the SDK's call function. */
public class k extends com.bytedance.sdk.openadsdk.TTImage {
    private final java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> function;
    public k(java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> function) { this.function = function; }
}

// Stand-in for com.bytedance.sdk.openadsdk.b.fx.fx.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.b.fx.fx.fx;

/** The custom video of an ad, reached through the SDK's call function. */
public class fx extends com.bytedance.sdk.openadsdk.m.fx.fx.CustomizeVideo {
    private final java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> function;
    public fx(java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> function) { this.function = function; }
}

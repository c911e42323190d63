// Stand-in for com.bytedance.sdk.openadsdk.m.fx.fx.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.m.fx.fx;

/** The dislike dialog of an ad, reached through the SDK's call function. */
public class eb implements com.bytedance.sdk.openadsdk.TTAdDislike {
    private final java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> function;
    public eb(java.util.function.Function<android.util.SparseArray<java.lang.Object>, java.lang.Object> function) { this.function = function; }
}

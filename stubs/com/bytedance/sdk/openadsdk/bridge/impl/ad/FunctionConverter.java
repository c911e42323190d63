// Stand-in for com.bytedance.sdk.openadsdk.bridge.impl.ad.FunctionConverter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.bridge.impl.ad;

public class FunctionConverter {
    public static java.util.function.Function<android.util.SparseArray<java.lang.Object>,java.lang.Object> toFunction(java.lang.Object p0) { return null; }
}

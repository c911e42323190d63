// Stand-in for com.bytedance.sdk.openadsdk.lifecycle.BridgeProvider of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.lifecycle;

public class BridgeProvider {
    public java.util.function.Function<android.util.SparseArray<java.lang.Object>,java.lang.Object> getFunction(int p0) { return null; }
    public java.lang.Object getFunction(java.lang.Integer p0) { return null; }
}

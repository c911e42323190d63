// Stand-in for com.bytedance.sdk.openadsdk.mediation.adapter.o of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.adapter;

public class o {
    public o(java.lang.Object p0) { }
}

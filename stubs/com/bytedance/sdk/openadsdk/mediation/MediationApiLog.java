// Stand-in for com.bytedance.sdk.openadsdk.mediation.MediationApiLog of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation;

public class MediationApiLog {
    public static void a(java.lang.String p0) { }
}

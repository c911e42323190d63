// Stand-in for com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationNativeManager {
    default boolean a() { return false; }
    default com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo b() { return null; }
}

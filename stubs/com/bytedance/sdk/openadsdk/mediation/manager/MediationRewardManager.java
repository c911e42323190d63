// Stand-in for com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationRewardManager {
    default boolean isReady() { return false; }
    default com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo b() { return null; }
}

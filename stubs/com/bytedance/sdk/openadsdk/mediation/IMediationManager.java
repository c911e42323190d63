// Stand-in for com.bytedance.sdk.openadsdk.mediation.IMediationManager of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation;

public interface IMediationManager {
    default void updateCustomController(com.bytedance.sdk.openadsdk.TTCustomController p0) {}
}

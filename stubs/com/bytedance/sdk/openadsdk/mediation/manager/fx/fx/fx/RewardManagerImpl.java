// Stand-in for com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx.RewardManagerImpl of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

public class RewardManagerImpl implements com.bytedance.sdk.openadsdk.mediation.manager.MediationRewardManager {
    public RewardManagerImpl(java.util.function.Function p0) { }
}

// Stand-in for com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx.FullScreenManagerImpl of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

public class FullScreenManagerImpl implements com.bytedance.sdk.openadsdk.mediation.manager.MediationFullScreenManager {
    public FullScreenManagerImpl(java.util.function.Function p0) { }
}

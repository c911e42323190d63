// Stand-in for com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx.SplashManagerImpl of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.manager.fx.fx.fx;

public class SplashManagerImpl implements com.bytedance.sdk.openadsdk.mediation.manager.MediationSplashManager {
    public SplashManagerImpl(java.util.function.Function p0) { }
}

// Stand-in for com.bytedance.sdk.openadsdk.core.live.fx.u of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.live.fx;

public class u {
    public void fx() {}
    public void fx(int p0) {}
}

// Stand-in for com.bytedance.sdk.openadsdk.m.gs.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.m.gs.fx;

public class gs extends com.bytedance.sdk.openadsdk.bridge.stats.gs {
}

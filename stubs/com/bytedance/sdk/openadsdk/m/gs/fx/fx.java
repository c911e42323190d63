// Stand-in for com.bytedance.sdk.openadsdk.m.gs.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.m.gs.fx;

public class fx extends com.bytedance.sdk.openadsdk.bridge.stats.fx {
}

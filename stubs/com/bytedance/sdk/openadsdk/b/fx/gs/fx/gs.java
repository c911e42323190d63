// Stand-in for com.bytedance.sdk.openadsdk.b.fx.gs.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.b.fx.gs.fx;

public class gs {
}

// Stand-in for com.bytedance.sdk.openadsdk.core.gs.fx.u_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs.fx;

public class u_2 {
}

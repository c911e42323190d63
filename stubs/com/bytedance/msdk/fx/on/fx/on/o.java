// Stand-in for com.bytedance.msdk.fx.on.fx.on.o of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.on.fx.on;

public class o {
    public o(com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx p0) { }
}

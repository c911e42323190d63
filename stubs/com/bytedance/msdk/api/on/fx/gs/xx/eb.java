// Stand-in for com.bytedance.msdk.api.on.fx.gs.xx.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs.xx;

public interface eb {
    default com.bytedance.sdk.openadsdk.m.gs.gs.eb fx(android.app.Activity p0) { return null; }
}

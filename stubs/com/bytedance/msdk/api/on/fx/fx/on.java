// Stand-in for com.bytedance.msdk.api.on.fx.fx.on of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.fx;

public class on {
    public android.view.View a(com.bytedance.msdk.api.on.fx.fx.u p0) { return null; }
}

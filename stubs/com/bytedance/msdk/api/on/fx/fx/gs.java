// Stand-in for com.bytedance.msdk.api.on.fx.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.fx;

public class gs {
    public void a(com.bytedance.msdk.api.fx_2 p0) { }
    public void fx() { }
}

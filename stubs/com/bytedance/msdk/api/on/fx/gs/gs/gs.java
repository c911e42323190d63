// Stand-in for com.bytedance.msdk.api.on.fx.gs.gs.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs.gs;

public class gs {
    public int a() { return 0; }
}

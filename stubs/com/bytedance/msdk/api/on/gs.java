// Stand-in for com.bytedance.msdk.api.on.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on;

public class gs {
    public void fx() {}
    public void a(com.bytedance.msdk.api.on.eb p0) {}
}

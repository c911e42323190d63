// Stand-in for com.bytedance.msdk.api.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.fx;

public class gs {
    public int o() { return 0; }
    public java.lang.String ak() { return null; }
}

// Stand-in for com.bytedance.msdk.api.on.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on;

public class eb {
    public void gs() { }
    public void fx(int p0, java.lang.String p1) { }
    public void fx() { }
}

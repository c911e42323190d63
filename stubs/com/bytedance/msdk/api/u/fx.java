// Stand-in for com.bytedance.msdk.api.u.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.u;

public class fx {
    public boolean fx() { return false; }
    public float gs() { return 0; }
    public java.lang.String u() { return null; }
    public java.util.Map<java.lang.String, java.lang.Object> on() { return null; }
}

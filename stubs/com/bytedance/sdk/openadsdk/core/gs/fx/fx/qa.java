// Stand-in for com.bytedance.sdk.openadsdk.core.gs.fx.fx.qa of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.gs.fx.fx;

public class qa {
    public java.lang.String t() { return null; }
    public java.lang.Object y() { return null; }
    public void l(java.lang.String p0) { }
    public void r(boolean p0) { }
    public com.bytedance.sdk.openadsdk.core.gs.fx.fx.gs.fx c() { return null; }
    public java.lang.Object w() { return null; }
}

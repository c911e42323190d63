// Stand-in for com.bytedance.msdk.api.on.fx.gs.fx_2 of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.gs;

public class fx_2 {
    public fx_2(int p0, java.lang.String p1) { }
    public java.lang.Object b() { return null; }
    public java.lang.Object a() { return null; }
}

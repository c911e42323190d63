// Stand-in for com.bytedance.msdk.api.on.fx.eb.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.eb;

public class gs {
    public void s(java.lang.Object p0) { }
    public void n(java.lang.Object p0) { }
    public void d(java.lang.Object p0) { }
    public void l(java.lang.Object p0) { }
    public void q(java.lang.Object p0) { }
    public void b(java.lang.Object p0) { }
    public void f(java.lang.Object p0) { }
    public void i(java.lang.Object p0) { }
    public void h(java.lang.Object p0) { }
    public void e(java.lang.Object p0) { }
}

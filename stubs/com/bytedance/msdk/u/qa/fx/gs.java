// Stand-in for com.bytedance.msdk.u.qa.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.qa.fx;

public class gs {
    public void v(com.bytedance.msdk.gs.o p0) { }
    public java.lang.String j() { return null; }
    public java.lang.String M() { return null; }
    public java.lang.String i() { return null; }
    public int O() { return 0; }
    public void H(boolean p0) { }
    public void o(long p0) { }
    public void u(com.bytedance.msdk.core.o.gs.on.u p0) { }
    public java.util.concurrent.ConcurrentHashMap<java.lang.String, com.bytedance.msdk.api.gs_2> b() { return new java.util.concurrent.ConcurrentHashMap<>(); }
    public java.util.List<com.bytedance.msdk.gs.o> o0() { return new java.util.ArrayList<>(); }
}

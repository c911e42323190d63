// Stand-in for com.bytedance.msdk.u.o.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.u.o;

public interface fx {
    fx INSTANCE = new fx() { };
    static fx a() { return INSTANCE; }
    static java.util.List<com.bytedance.msdk.gs.o> c(com.bytedance.msdk.api.fx.gs p0, java.util.ArrayList<com.bytedance.msdk.gs.o> p1, java.util.List<com.bytedance.msdk.gs.o> p2) { return p1; }
    default void e(com.bytedance.msdk.api.fx.gs p0, java.util.List<com.bytedance.msdk.gs.o> p1) { }
}

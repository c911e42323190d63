// Stand-in for com.bytedance.msdk.core.o.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.o.fx;

public interface fx {
    fx INSTANCE = new fx() { };
    public static com.bytedance.msdk.core.o.fx.fx h() { return INSTANCE; }
    default int g(java.lang.String p0, com.bytedance.msdk.api.fx.gs p1, boolean p2) { return 0; }
    default boolean w(java.lang.String p0, java.lang.String p1, int p2) { return false; }
    default void n(java.lang.String p0, com.bytedance.msdk.api.fx.gs p1, java.lang.String p2, boolean p3, java.lang.String p4, java.lang.String p5, boolean p6) { }
    default void q(java.util.List<com.bytedance.msdk.gs.o> p0, java.lang.String p1, com.bytedance.msdk.api.fx.gs p2, int p3, com.bytedance.msdk.gs.o p4) { }
    default java.util.List<com.bytedance.msdk.core.o.gs.vo> k(java.lang.String p0, com.bytedance.msdk.api.fx.gs p1, int p2) { return java.util.Collections.emptyList(); }
}

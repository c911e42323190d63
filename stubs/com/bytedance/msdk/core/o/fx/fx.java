// Stand-in for com.bytedance.msdk.core.o.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.o.fx;

public interface fx {
    public static com.bytedance.msdk.core.o.fx.fx h() { return null; }
    default <R> R g(java.lang.String p0, java.util.function.Function p1, boolean p2) { return null; }
}

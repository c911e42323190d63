// Stand-in for com.bytedance.sdk.openadsdk.m.gs.gs.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.m.gs.gs;

public interface eb {
    default void a() {}
    default void b(com.bytedance.sdk.openadsdk.d.fx.gs.fx.fx p0) {}
    default void c(java.lang.String p0) {}
    default void d() {}
    default boolean e() { return false; }
}

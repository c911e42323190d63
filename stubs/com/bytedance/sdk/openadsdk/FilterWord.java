// Stand-in for com.bytedance.sdk.openadsdk.FilterWord of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

public interface FilterWord {
    default void b(com.bytedance.sdk.openadsdk.m.fx.fx.qa p0) { }
    default java.util.List<com.bytedance.sdk.openadsdk.FilterWord> a() { return null; }
    default void b(com.bytedance.sdk.openadsdk.FilterWord p0) {}
    default void c(boolean p0) {}
    default boolean d() { return false; }
    default boolean e() { return false; }
    default java.lang.String getId() { return null; }
    default java.lang.String getName() { return null; }
    default boolean isValid() { return false; }
}

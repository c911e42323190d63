// Stand-in for com.bytedance.msdk.api.on.fx.fx.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.fx;

public interface fx {
    default void n(com.bytedance.msdk.api.fx_2 p0) { }
    default void X() { }
    default void b(android.view.View p0) { }
    default <R> R b(java.lang.Object p0) { return null; }
    default void fx(android.view.View p0) { }
}

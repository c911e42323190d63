// Stand-in for com.bytedance.msdk.api.on.fx.eb.eb of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.on.fx.eb;

public interface eb {
    default void d(android.view.View p0, java.lang.String p1, int p2) { }
    default void f(float p0, float p1) { }
}

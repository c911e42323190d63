// Stand-in for com.bytedance.msdk.fx.gs.fx of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.fx.gs;

public interface fx {
    default void fx(android.view.View p0) { }
}

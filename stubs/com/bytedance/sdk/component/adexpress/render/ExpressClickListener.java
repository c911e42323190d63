// Stand-in for com.bytedance.sdk.component.adexpress.render.ExpressClickListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.render;

public interface ExpressClickListener {
    default void onClick(android.view.View p0, int p1, com.bytedance.sdk.component.adexpress.ClickInfo p2) {}
    default void onClick(android.view.View p0, int p1, com.bytedance.sdk.component.adexpress.ClickInfo p2, int p3) {}
}

// Stand-in for com.bytedance.sdk.component.adexpress.render.RenderListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.adexpress.render;

public interface RenderListener {
    default void onRenderSuccess(android.view.View p0, com.bytedance.sdk.component.adexpress.render.RenderResult p1) {}
    default void onRenderFail(int p0, java.lang.String p1) {}
}

// Stand-in for com.bytedance.sdk.openadsdk.render.RenderListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.render;

public interface RenderListener {
    default void finishRender() {}
}

// Stand-in for com.bytedance.sdk.openadsdk.core.fx.gs of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.fx;

/** A load bridge that carries extra request info. */
public interface gs {
    Object gs();
}

// Stand-in for com.bytedance.sdk.openadsdk.core.ugeno.TemplateCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.ugeno;

public interface TemplateCallback {
    default void onLoaded(java.lang.String p0) {}
}

// Stand-in for com.bytedance.sdk.openadsdk.core.AdClickHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core;

public class AdClickHandler {
    public void handleClick(android.view.View p0) { }
}

// Stand-in for com.bytedance.sdk.openadsdk.core.interact.handler.click.ClickHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.interact.handler.click;

public class ClickHandler {
    public void release(android.app.Activity activity) { }
}

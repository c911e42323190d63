// Stand-in for com.bytedance.sdk.component.utils.WeakHandler of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.utils;

public class WeakHandler {
    public interface Callback {
    }
    public WeakHandler(android.os.Looper p0, com.bytedance.sdk.component.utils.WeakHandler.Callback p1) { }
}

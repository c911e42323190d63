// Stand-in for com.bytedance.sdk.component.event2.Operation of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.event2;

public interface Operation {
    default com.bytedance.sdk.component.flow.callback.Callback createCallback() { return null; }
}

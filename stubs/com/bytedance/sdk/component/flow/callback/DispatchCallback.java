// Stand-in for com.bytedance.sdk.component.flow.callback.DispatchCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.callback;

public interface DispatchCallback {
}

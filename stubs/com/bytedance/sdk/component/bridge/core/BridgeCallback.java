// Stand-in for com.bytedance.sdk.component.bridge.core.BridgeCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.bridge.core;

public interface BridgeCallback {
    default void onSuccess(java.util.Map p0) { }
    default void onFailure(java.util.Map p0) { }
}

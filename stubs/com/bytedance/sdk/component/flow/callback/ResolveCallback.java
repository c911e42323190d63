// Stand-in for com.bytedance.sdk.component.flow.callback.ResolveCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.callback;

public interface ResolveCallback {
    default void onResolve() { }
}

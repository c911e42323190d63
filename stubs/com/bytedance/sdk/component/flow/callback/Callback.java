// Stand-in for com.bytedance.sdk.component.flow.callback.Callback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.callback;

public interface Callback {
    default void onEnter(com.bytedance.sdk.component.request.RequestContext p0, java.util.Map<java.lang.String, java.lang.Object> p1) {}
    default void onExit(com.bytedance.sdk.component.request.RequestContext p0, java.util.Map<java.lang.String, java.lang.Object> p1) {}
}

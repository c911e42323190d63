// Stand-in for com.bytedance.sdk.component.flow.callback.RequestListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.flow.callback;

public interface RequestListener {
    default void onRequest(com.bytedance.sdk.component.request.RequestContext p0) { }
}

// Stand-in for com.bytedance.msdk.base.callback.ResultCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.base.callback;

public interface ResultCallback {
    default void onSuccess() {}
    default void onFail(com.bytedance.msdk.api.AdError p0) {}
}

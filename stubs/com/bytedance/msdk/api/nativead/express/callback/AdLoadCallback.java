// Stand-in for com.bytedance.msdk.api.nativead.express.callback.AdLoadCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.nativead.express.callback;

public interface AdLoadCallback {
    default void onAdLoadFail(com.bytedance.msdk.api.AdError p0) {}
    default void onAdLoaded() {}
}

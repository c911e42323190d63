// Stand-in for com.bytedance.msdk.api.nativead.express.callback.AdLoadCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.nativead.express.callback;

public interface AdLoadCallback extends com.bytedance.msdk.api.ad.banner.listener.LoadCallback {
    /** The banner loader reports a failed load here. */
    @Override
    default void onFailed(com.bytedance.msdk.api.AdError p0) { onAdLoadFail(p0); }
    default void onAdLoadFail(com.bytedance.msdk.api.AdError p0) {}
    default void onAdLoaded() {}
}

// Stand-in for com.bytedance.msdk.load.ad.AdLoadCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.ad;

public interface AdLoadCallback {
    default void onAdListResult(java.util.List<com.bytedance.msdk.adapter.AdAdapterBase> p0, com.bytedance.msdk.api.AdError p1) { }
    default void onAdRejected(com.bytedance.msdk.adapter.AdAdapterBase p0, java.lang.String p1) { }
    default void onAdLoaded(java.util.List<com.bytedance.msdk.adapter.AdAdapterBase> p0) { }
    default void onAdLoadFail(com.bytedance.msdk.api.AdError p0) { }
}

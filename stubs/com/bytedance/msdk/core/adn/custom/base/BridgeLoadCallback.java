// Stand-in for com.bytedance.msdk.core.adn.custom.base.BridgeLoadCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.adn.custom.base;

public interface BridgeLoadCallback {
    default void onAdResult(com.bytedance.msdk.adapter.AdAdapterBase p0, com.bytedance.msdk.api.AdError p1) {}
    default void onAdLoaded(java.util.List<com.bytedance.msdk.adapter.AdAdapterBase> p0) {}
    default void onAdLoadFail(int p0, java.lang.String p1) {}
}

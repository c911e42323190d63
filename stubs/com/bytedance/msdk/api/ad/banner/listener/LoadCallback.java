// Stand-in for com.bytedance.msdk.api.ad.banner.listener.LoadCallback of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.ad.banner.listener;

public interface LoadCallback {
    default void onFailed(com.bytedance.msdk.api.AdError p0) { }
}

// Stand-in for com.bytedance.sdk.gromore.adapter.model.ExpressAdLoaderContract of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.gromore.adapter.model;

public interface ExpressAdLoaderContract {
    default void loadAd() {}
}

// Stand-in for com.bytedance.msdk.api.listener.banner.BannerListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.api.listener.banner;

public interface BannerListener {
    default void onBannerCollapse() { }
    default void onBannerDestroy() { }
    default void onBannerClicked() { }
    default void onBannerExpand() { }
    default void onBannerShow() { }
    default void onBannerLoaded(com.bytedance.msdk.api.info.AdExtraInfo p0) { }
}

// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeToBannerListener of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationNativeToBannerListener {
    default java.lang.Object convertNativeAdToBanner(com.bytedance.sdk.openadsdk.mediation.ad.info.NativeAdInfo p0) { return null; }
}

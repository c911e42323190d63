// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.IMediationNativeAdInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationNativeAdInfo {
}

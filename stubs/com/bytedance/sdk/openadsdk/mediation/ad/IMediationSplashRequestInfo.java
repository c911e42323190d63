// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.IMediationSplashRequestInfo of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationSplashRequestInfo {
    default java.lang.Object getAdnName() { return null; }
    default java.lang.Object getAdnSlotId() { return null; }
    default java.lang.Object getAppId() { return null; }
    default java.lang.Object getAppkey() { return null; }
    default java.lang.Object getAdNetworkName() { return null; }
    default java.lang.Object getAdNetworkSlotId() { return null; }
}

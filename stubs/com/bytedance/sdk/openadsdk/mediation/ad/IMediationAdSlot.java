// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

public interface IMediationAdSlot {
    default java.lang.Object isSplashShakeButton() { return null; }
    default java.lang.Object isSplashPreLoad() { return null; }
    default java.lang.Object isMuted() { return null; }
    default java.lang.Object getVolume() { return null; }
    default java.lang.Object isUseSurfaceView() { return null; }
    default java.lang.Object getExtraObject() { return null; }
    default java.lang.Object isBidNotify() { return null; }
    default java.lang.Object getScenarioId() { return null; }
    default java.lang.Object isAllowShowCloseBtn() { return null; }
    default java.lang.Object getShakeViewWidth() { return null; }
    default java.lang.Object getShakeViewHeight() { return null; }
    default java.lang.Object getWxAppId() { return null; }
    default java.lang.Object getMediationNativeToBannerListener() { return null; }
    default java.lang.Object getMediationSplashRequestInfo() { return null; }
    default java.lang.Object getRewardName() { return null; }
    default java.lang.Object getRewardAmount() { return null; }
}

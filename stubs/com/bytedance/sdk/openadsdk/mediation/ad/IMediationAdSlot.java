// Stand-in for com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.mediation.ad;

/**
 * In this stub every getter defaults to false or null, so a slot that overrides nothing reports no
 * volume, extras or reward, unlike the SDK's slot, which returns its builder's values.
 */
public interface IMediationAdSlot {
    default boolean isSplashShakeButton() { return false; }
    default boolean isSplashPreLoad() { return false; }
    default boolean isMuted() { return false; }
    default java.lang.Object getVolume() { return null; }
    default boolean isUseSurfaceView() { return false; }
    default java.lang.Object getExtraObject() { return null; }
    default boolean isBidNotify() { return false; }
    default java.lang.Object getScenarioId() { return null; }
    default boolean isAllowShowCloseBtn() { return false; }
    default java.lang.Object getShakeViewWidth() { return null; }
    default java.lang.Object getShakeViewHeight() { return null; }
    default java.lang.Object getWxAppId() { return null; }
    default java.lang.Object getMediationNativeToBannerListener() { return null; }
    default java.lang.Object getMediationSplashRequestInfo() { return null; }
    default java.lang.Object getRewardName() { return null; }
    default java.lang.Object getRewardAmount() { return null; }
}

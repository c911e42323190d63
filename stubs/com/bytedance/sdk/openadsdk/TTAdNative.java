// Stand-in for com.bytedance.sdk.openadsdk.TTAdNative of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk;

/**
 * Each nested listener gives every callback an empty default body, so an implementation may
 * override only the callbacks it uses, and the others ignore their arguments.
 */
public class TTAdNative {
    public interface DrawFeedAdListener {
        default void onError(int p0, java.lang.String p1) { }
        default void onDrawFeedAdLoad(java.util.ArrayList p0) { }
        default void onDrawFeedAdLoad(java.util.List p0) { }
    }
    public interface FeedAdListener {
        default void onError(int p0, java.lang.String p1) { }
        default void onFeedAdLoad(java.util.ArrayList p0) { }
        default void onFeedAdLoad(java.util.List p0) { }
    }
    public interface FullScreenVideoAdListener {
        default void onError(int p0, java.lang.String p1) { }
        default void onFullScreenVideoAdLoad(com.bytedance.sdk.openadsdk.ad.bridge.FullScreenVideoAdBridge p0) { }
        default void onFullScreenVideoCached(com.bytedance.sdk.openadsdk.ad.bridge.FullScreenVideoAdBridge p0) { }
        default void onFullScreenVideoCached() { }
        default void onFullScreenVideoAdLoad(com.bytedance.sdk.openadsdk.mediation.adapter.FullScreenAdBridge p0) { }
        default void onFullScreenVideoCached(com.bytedance.sdk.openadsdk.mediation.adapter.FullScreenAdBridge p0) { }
    }
    public interface NativeAdListener {
        default void onNativeAdLoad(java.util.ArrayList p0) { }
        default void onError(int p0, java.lang.String p1) { }
    }
    public interface NativeExpressAdListener {
        default void onNativeExpressAdLoad(java.util.ArrayList p0) { }
        default void onError(int p0, java.lang.String p1) { }
    }
    public interface RewardVideoAdListener {
        default void onRewardVideoAdLoad(com.bytedance.sdk.openadsdk.ad.bridge.RewardVideoAdBridge p0) { }
        default void onRewardVideoCached(com.bytedance.sdk.openadsdk.ad.bridge.RewardVideoAdBridge p0) { }
        default void onRewardVideoCached() { }
        default void onError(int p0, java.lang.String p1) { }
    }
}

// Stand-in for com.qumeng.advlib.core.IMultiAdObject of the Qumeng ad SDK (not served); members are the ones the code calls.
package com.qumeng.advlib.core;

public interface IMultiAdObject {
    public interface ADEventListener {
    }
    public interface MediaStateListener {
    }
    public interface SplashEventListener {
        default void onObShow() {}
        default void onObTimeOver() {}
        default void onObSkip() {}
        default void onObClicked() {}
    }
    default void destroy() { }
    default java.util.Map getExtraInfo() { return null; }
    default boolean isValid() { return false; }
    default void showInteractionAd(android.app.Activity p0, com.qumeng.advlib.core.AdRequestParam.ADInteractionListener p1) { }
    default void showRewardVideo(android.app.Activity p0, com.qumeng.advlib.core.AdRequestParam.ADRewardVideoListener p1) { }
    default void showSplashView(android.view.ViewGroup p0, com.qumeng.advlib.core.IMultiAdObject.SplashEventListener p1) { }
    default java.lang.String getAppName() { return null; }
    default java.lang.String getAppPackageName() { return null; }
    default void lossNotice(int p0, java.lang.String p1, java.lang.String p2) { }
    default void winNotice(int p0) { }
    default <R> R getECPM() { return null; }
    default java.lang.String getQMLogo() { return null; }
    default int getInteractionType() { return 0; }
    default long getVideoDuration() { return 0; }
    default java.util.List<java.lang.String> getImageUrls() { return null; }
    default android.view.View getTwistView(android.content.Context p0) { return null; }
    default android.view.View getVideoView(android.content.Context p0) { return null; }
    default java.lang.String getTitle() { return null; }
    default java.lang.String getDesc() { return null; }
    default java.lang.String getAppLogoUrl() { return null; }
    default int getMaterialType() { return 0; }
    class ADStateListener {
    }
    default void bindView(android.widget.FrameLayout p0, com.qumeng.advlib.core.IMultiAdObject.ADEventListener p1) { }
    default void bindEvent(android.view.ViewGroup p0, java.util.List p1, java.util.List p2, com.qumeng.advlib.core.IMultiAdObject.ADEventListener p3) { }
    default void bindEvent(android.view.ViewGroup p0, java.util.List p1, com.qumeng.advlib.core.IMultiAdObject.ADEventListener p2) { }
    default void setOnMediaStateListener(MediaStateListener p0) { }
    default void setDownloadListener(com.qumeng.advlib.core.IAppDownloadListener p0) { }
    default <R> R setADStateListener(com.qumeng.advlib.core.IMultiAdObject.ADStateListener p0) { return null; }
}

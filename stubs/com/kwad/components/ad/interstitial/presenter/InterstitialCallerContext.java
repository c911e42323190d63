// Stand-in for com.kwad.components.ad.interstitial.presenter.InterstitialCallerContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.presenter;

/**
 * In this stub the click handlers, reportAdClick, notifyAdClosed and release do nothing,
 * handleClick(ClickRequest) and handlePlayEnd give false, and each ClickParams and ClickRequest
 * setter returns null, so calling a method on a setter's result throws NullPointerException.
 */
public class InterstitialCallerContext {
    public static class ClickParams {
        public ClickParams(android.content.Context p0) { }
        public <R> R setPrimaryClick(boolean p0) { return null; }
        public <R> R setActionType(int p0) { return null; }
        public <R> R setItemClickType(int p0) { return null; }
        public <R> R setTouchCoords(java.lang.Object p0) { return null; }
    }
    public static class ClickRequest {
        public <R> R setTouching(boolean p0) { return null; }
        public <R> R setClickType(int p0) { return null; }
        public <R> R setClickArea(int p0) { return null; }
        public ClickRequest(java.lang.Object p0) { }
        public <R> R setTouchCoords(java.lang.Object p0) { return null; }
    }
    public interface VideoProgressListener {
        default void onProgress(long p0, long p1) {}
    }
    public interface ReplayListener {
        void onReplay();
    }
    public java.lang.Object adClicked;
    public void reportAdClick(int p0, int p1) { }
    public void handleClick(com.kwad.components.ad.interstitial.presenter.InterstitialCallerContext.ClickParams p0) { }
    public com.kwad.sdk.api.KsAdVideoPlayConfig videoPlayConfig;
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    public com.kwad.sdk.core.video.videoview.AdVideoView videoView;
    public com.kwad.components.core.adclick.convert.ConvertHelper convertHelper;
    public com.kwad.components.ad.interstitial.presenter.InterstitialCallerContext.ReplayListener replayListener;
    public com.kwad.components.ad.interstitial.view.InterstitialNativeView adContentView;
    public boolean isAggregate;
    /** The app's listener of the interstitial ad. */
    public interface AdInteractionListener {
        void onAdShow();
        void onVideoPlayStart();
        void onVideoPlayEnd();
        void onVideoPlayError(int what, int extra);
    }
    public AdInteractionListener adInteractionListener;
    public com.kwad.components.ad.interstitial.InterstitialDialog dialog;
    public java.util.List logParams;
    public boolean retainDisabled;
    public boolean retainDialogShown;
    public void notifyAdClosed(boolean p0, int p1, com.kwad.sdk.core.video.videoview.VideoPlayerView p2) { }
    public void release() { }
    public boolean handleClick(com.kwad.components.ad.interstitial.presenter.InterstitialCallerContext.ClickRequest p0) { return false; }
    public android.view.View backgroundView;
    public com.kwad.components.ad.interstitial.view.InterstitialNativeView interstitialView;
    public java.util.List progressListeners;
    public java.util.List playStateListeners;
    public java.util.List replayListeners;
    public class BlurBackgroundListener {
        public BlurBackgroundListener(android.content.Context p0, android.view.View p1) { }
    }
    public final java.util.List<com.kwad.components.core.video.AdVideoListeners.VideoPlayStateListener> videoPlayStateListeners = new java.util.concurrent.CopyOnWriteArrayList<>();
    public boolean skipVideoCallback;
    public java.lang.Object videoPlayCompleted;
    public boolean handlePlayEnd(android.content.Context p0) { return false; }
}

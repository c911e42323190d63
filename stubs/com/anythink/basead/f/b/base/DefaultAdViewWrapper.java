// Stand-in for com.anythink.basead.f.b.base.DefaultAdViewWrapper of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.f.b.base;

/**
 * Nothing is built or played here. The constructor ignores its context, offer, cache info and
 * flag. Every getter gives null, zero or false, and every other method has an empty body,
 * including destroy, the video controls and setAdEventListener, so the listener passed in is never
 * called.
 */
public class DefaultAdViewWrapper extends com.anythink.basead.f.b.base.BaseOfferView {
    public DefaultAdViewWrapper(android.content.Context p0, com.anythink.core.common.model.OfferAdInfo p1, com.anythink.core.common.model.AdCacheInfo p2, boolean p3) { }
    public android.view.View getContentView() { return null; }
    public void starPlayVideo() {}
    public void setExtraInfo(java.lang.String p0) {}
    public void destroy() {}
    public long getVideoDuration() { return 0L; }
    public java.lang.String getAdvertiser() { return null; }
    public int getCloseDelay() { return 0; }
    public java.lang.String getCreativeId() { return null; }
    public java.lang.String getDescription() { return null; }
    public java.lang.String getLandingUrl() { return null; }
    public com.anythink.core.common.model.BaseAdInfo getOfferInfo() { return null; }
    public java.lang.String getRequestId() { return null; }
    public java.lang.String getTitle() { return null; }
    public int getVideoWidth() { return 0; }
    public int getCountdown() { return 0; }
    public int getAdType() { return 0; }
    public long getVideoPosition() { return 0; }
    public boolean isVideoAd() { return false; }
    public void notifyAdShown() {}
    public android.view.View prepareVideoView(android.content.Context p0, boolean p1, com.anythink.basead.ui.BaseMediaATView.MediaViewListener p2) { return null; }
    public void resumeVideo() {}
    public void setAutoPlay(boolean p0) {}
    public void registerInteractionViews(android.view.View p0, java.util.List p1, java.util.List p2, android.widget.FrameLayout.LayoutParams p3, android.view.View p4) {}
    public android.view.View getAdView() { return null; }
    public java.lang.String getButtonText() { return null; }
    public android.view.ViewGroup getContainer() { return null; }
    public java.lang.String getDeepLinkUrl() { return null; }
    public java.lang.String getIconUrl() { return null; }
    public java.lang.String getMainImageUrl() { return null; }
    public java.lang.String getPlacementId() { return null; }
    public java.lang.String getSessionId() { return null; }
    public int getVideoHeight() { return 0; }
    public int getSkipDelay() { return 0; }
    public int getOrientation() { return 0; }
    public boolean isPlaying() { return false; }
    public void notifyAdClosed() {}
    public void pauseVideo() {}
    public void setAdEventListener(com.anythink.basead.listener.AdEventListener p0) {}
    public void setMuted(boolean p0) {}
    public void updateVideoSize(int p0, int p1) {}
}

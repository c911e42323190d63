/*
 * Declares what a hosted ad view exposes: its offer's text, images, URLs and identifiers, timing
 * values such as close and skip delays, and video controls for play, pause, mute, size and
 * position. Implementations also take listeners, tracking URLs and the views that should react to
 * clicks, and they report show and close events.
 */
package com.anythink.basead.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.listener.AdEventListener;
import com.anythink.basead.ui.BaseMediaATView.MediaViewListener;
import com.anythink.basead.ui.ViewContainer;
import com.anythink.core.common.model.BaseAdInfo;

import java.util.List;

import org.json.JSONArray;

public interface AdViewHost {
    void destroy();

    View getAdView();

    String getAdvertiser();

    String getButtonText();

    int getCloseDelay();

    ViewGroup getContainer();

    String getCreativeId();

    String getDeepLinkUrl();

    String getDescription();

    String getIconUrl();

    String getLandingUrl();

    String getMainImageUrl();

    BaseAdInfo getOfferInfo();

    String getPlacementId();

    String getRequestId();

    String getSessionId();

    String getTitle();

    int getVideoHeight();

    int getVideoWidth();

    int getSkipDelay();

    int getCountdown();

    int getOrientation();

    int getAdType();

    long getVideoDuration();

    long getVideoPosition();

    boolean isPlaying();

    boolean isVideoAd();

    void notifyAdClosed();

    void notifyAdShown();

    void pauseVideo();

    View prepareVideoView(Context context, boolean autoPlay, MediaViewListener mediaViewListener);

    void registerInteractionViews(View view, List<View> clickViews, List<View> extraViews, FrameLayout.LayoutParams layoutParams, View closeView);

    void resumeVideo();

    void setAdEventListener(AdEventListener adEventListener);

    void setAutoPlay(boolean autoPlay);

    void setMuted(boolean muted);

    /**
     * By default extra info goes to setCallbackId, whose own default does nothing, so the value is
     * dropped unless an implementation overrides one of the two.
     */
    default void setExtraInfo(String extraInfo) { setCallbackId(extraInfo); }

    void setTrackingUrls(JSONArray trackingUrls);

    void setVideoStateListener(ViewContainer.ViewContainerListener viewContainerListener);

    boolean shouldAutoClose(boolean isVideoCompleted, boolean isClicked);

    /**
     * Forwards to startVideo, which is a no-op by default, so an implementation must override one
     * of them for playback to start.
     */
    default void starPlayVideo() { startVideo(); }

    void updateVideoSize(int width, int height);
    default void startVideo() {}
    /**
     * These size and duration defaults return 0 when an implementation does not supply its own
     * values.
     */
    default int getWidthPx() { return 0; }
    default int getHeightPx() { return 0; }
    default int getMinDuration() { return 0; }
    default int getMaxDuration() { return 0; }
    default void setCallbackId(java.lang.String p0) {}
}

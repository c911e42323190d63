/*
 * Base for ad views that serve an offer's fields through AdViewHost, mostly by reading the AdOffer
 * given to the constructor and returning 0 or an empty string when that offer is null. The
 * constructor picks the template kind once, and both getAdType and getWidthPx report it. The
 * setters here store values in fields (size, listeners, mute flag, tracking array, callback id)
 * for subclasses to act on, except setAutoPlay, which does nothing. Subclasses supply
 * getContentView, which buildTouchInfo measures to report size, screen position, visible share and
 * display time for a touch.
 */
package com.anythink.basead.f.b.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.basead.click.AdTypeChecker;
import com.anythink.basead.ad.AdViewHost;
import com.anythink.basead.params.TouchInfo;
import com.anythink.basead.listener.AdEventListener;
import com.anythink.basead.ui.VideoContainer;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.visibility.VisibilityScanner;

import org.json.JSONArray;

public abstract class BaseOfferView implements AdViewHost {
    protected VideoContainer.ViewContainerListener viewListener;
    protected int width;
    protected int height;
    protected AdEventListener adListener;
    protected Context context;
    JSONArray extraInfo;
    AdOffer adInfo;
    AdCacheInfo placement;
    /**
     * Copied into a TouchInfo only when positive; this class never assigns it, so it stays 0
     * unless a subclass does.
     */
    protected long displayTime;
    protected boolean selfRendered;
    protected int templateType = 1;
    boolean muted;
    /**
     * Holds the id passed to setCallbackId; NativeVideoOfferView reads it to choose a close mode.
     */
    String orientation;

    public BaseOfferView(Context context, AdOffer adInfo, AdCacheInfo placement, boolean selfRendered) {
        // Keeps the application context rather than the caller's, so a passed-in Activity is not
        // retained by this object.
        this.context = context.getApplicationContext();
        this.adInfo = adInfo;
        this.placement = placement;
        this.selfRendered = selfRendered;

        // Chosen once here, overwriting the field default; NativeVideoOfferView may replace it
        // again right after this call.
        this.templateType = AdTypeChecker.isDefaultTemplate(adInfo, placement) ? 1 : 2;
    }

    /** The template kind worked out in the constructor: 1 default, 2 custom. */
    @Override
    public int getAdType() {
        return templateType;
    }

    /**
     * The offer-backed getters from here on return 0 or an empty string instead of throwing when
     * adInfo is null, which is the state the no-argument constructor leaves.
     */
    @Override
    public int getCloseDelay() {
        return adInfo != null ? adInfo.getShowCount() : 0;
    }

    @Override
    public View getAdView() {
        // Returns null; NativeVideoOfferView does not override it, so it stays null there too.
        return null;
    }

    /**
     * With no content view, the result carries only the placement and the empty second argument,
     * with no size, position, visibility or display time.
     */
    final TouchInfo buildTouchInfo() {
        TouchInfo touchInfo = new TouchInfo(placement, "");
        View view = getContentView();
        if (view != null) {
            touchInfo.viewWidth = view.getWidth();
            touchInfo.viewHeight = view.getHeight();
            // Position lookup is wrapped so a failure leaves screenX and screenY at TouchInfo's
            // own values, while the visibility and display time below are still filled in.
            try {
                int[] location = new int[2];
                // 获取控件在屏幕中的绝对位置
                view.getLocationOnScreen(location);
                touchInfo.screenX = location[0];
                touchInfo.screenY = location[1];
            } catch (Throwable e) {

            }

            touchInfo.visiblePercent = VisibilityScanner.VisibilityChecker.getVisiblePercent(view);
            long displayTime = this.displayTime;
            // Only a positive display time is copied, so the unset value 0 keeps TouchInfo's
            // default.
            if (displayTime > 0) {
                touchInfo.displayTime = displayTime;
            }
        }

        return touchInfo;
    }

    @Override
    public int getVideoWidth() {
        return adInfo != null ? adInfo.getTemplateType() : 0;
    }

    @Override
    public int getVideoHeight() {
        // Self-rendered views report 0 whatever the offer holds.
        if (!selfRendered) {
            return adInfo != null ? adInfo.getSequence() : 0;
        }
        return 0;
    }

    @Override
    public void setAutoPlay(boolean auto) {

    }

    @Override
    public long getVideoDuration() {
        return 0;
    }

    @Override
    public void destroy() {
        // Closing here only fires notifyAdClosed, which is empty in this class.
        notifyAdClosed();
    }

    @Override
    public long getVideoPosition() {
        return adInfo != null ? adInfo.getTimestamp() : 0;
    }

    @Override
    public void updateVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String getPlacementId() {
        return adInfo != null ? adInfo.getImageUrlC() : "";
    }

    @Override
    public String getRequestId() {
        return adInfo != null ? adInfo.getImageUrlD() : "";
    }

    @Override
    public final void setTrackingUrls(JSONArray info) {
        this.extraInfo = info;
    }

    @Override
    public String getCreativeId() {
        return adInfo != null ? adInfo.getVideoUrl() : "";
    }

    @Override
    public String getLandingUrl() {
        return adInfo != null ? adInfo.getTextB() : "";
    }

    @Override
    public String getTitle() {
        return adInfo != null ? adInfo.getTextC() : "";
    }

    @Override
    public String getDescription() {
        return adInfo != null ? adInfo.getAdDescription() : "";
    }

    @Override
    public String getIconUrl() {
        return adInfo != null ? adInfo.getIconUrl() : "";
    }

    @Override
    public String getMainImageUrl() {
        return adInfo != null ? adInfo.getTrackingUrl() : "";
    }

    @Override
    public String getButtonText() {
        return adInfo != null ? adInfo.getCoverUrl() : "";
    }

    @Override
    public String getAdvertiser() {
        return adInfo != null ? adInfo.getCtaText() : "";
    }

    @Override
    public String getDeepLinkUrl() {
        return adInfo != null ? adInfo.getDescription() : "";
    }

    @Override
    public boolean isVideoAd() {
        // True when any of the six text fields is non-empty; TextUtils.isEmpty counts both null
        // and "" as empty, and a null offer gives false.
        return adInfo != null && (
                !TextUtils.isEmpty(adInfo.getIconUrl())
                        || !TextUtils.isEmpty(adInfo.getAdDescription())
                        || !TextUtils.isEmpty(adInfo.getTrackingUrl())
                        || !TextUtils.isEmpty(adInfo.getCoverUrl())
                        || !TextUtils.isEmpty(adInfo.getDescription())
                        || !TextUtils.isEmpty(adInfo.getCtaText()));
    }

    @Override
    public boolean isPlaying() {
        // Reports the self-rendered flag rather than any playback state.
        return selfRendered;
    }

    @Override
    public void pauseVideo() {

    }

    @Override
    public void resumeVideo() {
        // Pauses, then drops the event listener, so later events no longer reach it through this
        // object; NativeVideoOfferView calls this before releasing its controller.
        pauseVideo();
        this.adListener = null;
    }

    @Override
    public void startVideo() {
        // Starting only fires notifyAdShown, a no-op here.
        notifyAdShown();
    }

    @Override
    public final int getWidthPx() {
        // Same value as getAdType.
        return templateType;
    }

    /**
     * getSkipDelay, getCountdown and getOrientation delegate to this getter and the next two, so
     * overriding one of them changes both values.
     */
    @Override
    public int getHeightPx() {
        return adInfo != null ? adInfo.getViewDuration() : 0;
    }

    @Override
    public int getMinDuration() {
        return adInfo != null ? adInfo.getClickCountValue() : 0;
    }

    @Override
    public int getMaxDuration() {
        return adInfo != null ? adInfo.getClickCount() : 0;
    }

    /** The host's skip delay, countdown and orientation under the names this class gives them. */
    @Override
    public int getSkipDelay() {
        return getHeightPx();
    }

    @Override
    public int getCountdown() {
        return getMinDuration();
    }

    @Override
    public int getOrientation() {
        return getMaxDuration();
    }

    @Override
    public String getSessionId() {
        return adInfo != null ? adInfo.getTextD() : "";
    }

    @Override
    public BaseAdInfo getOfferInfo() {
        return adInfo;
    }

    @Override
    public final void setVideoStateListener(VideoContainer.ViewContainerListener videoViewStateListener) {
        this.viewListener = videoViewStateListener;
    }

    @Override
    public final boolean shouldAutoClose(boolean startedClick, boolean readyToClose) {
        // Only offers whose priority is exactly 67 can auto close; adInfo must be non-null here
        // because, unlike the getters, it is read without a check.
        if (adInfo.getPriority() != 67) {
            return false;
        }

        return adInfo.isAutoCloseAllowed(startedClick, readyToClose);
    }

    @Override
    public void setAdEventListener(AdEventListener adEventListener) {
        this.adListener = adEventListener;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public void setCallbackId(String id) {
        // Stored in the orientation field, where NativeVideoOfferView.setCallbackId reads it after
        // calling this.
        this.orientation = id;
    }

    /**
     * Supplies the view that buildTouchInfo measures; returning null gives a touch with only
     * placement data.
     */
    protected abstract View getContentView();

    /**
     * Both notify hooks are empty here; destroy and startVideo call them, so a subclass that
     * overrides those callers skips these events.
     */
    @Override
    public void notifyAdShown() {

    }

    @Override
    public void notifyAdClosed() {

    }
    /**
     * Leaves adInfo and context null and templateType at 1, so the offer getters fall back to 0 or
     * empty strings.
     */
    public BaseOfferView() { }
}

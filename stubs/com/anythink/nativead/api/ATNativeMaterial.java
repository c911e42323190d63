// Stand-in for com.anythink.nativead.api.ATNativeMaterial of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.api;

/**
 * Each getter is a default returning null or zero, so no title, image URL, view or size ever
 * reaches the caller, unlike the SDK, where they come from the loaded ad.
 */
public interface ATNativeMaterial {
    default <R> R getAdMediaView() { return null; }
    default java.lang.String getMainImageUrl() { return null; }
    default android.view.View getAdMediaView(android.widget.FrameLayout p0) { return null; }
    default android.view.View getAdIconView() { return null; }
    default android.view.View getAdLogoView() { return null; }
    default java.lang.String getIconImageUrl() { return null; }
    default int getNativeAdInteractionType() { return 0; }
    default int getNativeType() { return 0; }
    default java.lang.String getAdType() { return null; }
    default java.util.Map<java.lang.String, java.lang.Object> getNetworkInfoMap() { return null; }
    default java.lang.String getAdFrom() { return null; }
    default android.view.View getAdMediaView(java.lang.Object... p0) { return null; }
    default com.anythink.core.api.ATCustomVideo getNativeCustomVideo() { return null; }
    default int getVideoHeight() { return 0; }
    default int getVideoWidth() { return 0; }
    default int getAppCommentNum() { return 0; }
    default android.graphics.Bitmap getAdLogo() { return null; }
    default java.lang.String getVideoUrl() { return null; }
    default java.lang.String getAdChoiceIconUrl() { return null; }
    default double getVideoDuration() { return 0; }
    default java.util.List<java.lang.String> getImageUrlList() { return null; }
    default int getMainImageHeight() { return 0; }
    default int getMainImageWidth() { return 0; }
    default double getAppPrice() { return 0; }
    default java.lang.Double getStarRating() { return null; }
    default java.lang.String getCallToActionText() { return null; }
    default java.lang.String getDescriptionText() { return null; }
    default java.lang.String getTitle() { return null; }
    default java.lang.String getAdvertiserName() { return null; }
    default com.anythink.core.api.ATAdAppInfo getAdAppInfo() { return null; }
    default int getNativeExpressWidth() { return 0; }
    default int getNativeExpressHeight() { return 0; }
}

// Stand-in for com.anythink.nativead.unitgroup.api.CustomNativeAd of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.nativead.unitgroup.api;

/**
 * Each getter returns null, zero or false here, unlike the SDK, where they return the ad fields an
 * adapter has set, so isNativeExpress is always false.
 */
public class CustomNativeAd extends com.anythink.core.api.BaseAd {
    public java.lang.String getIconImageUrl() { return null; }
    public int getNativeAdInteractionType() { return 0; }
    public int getNativeType() { return 0; }
    public java.lang.String getAdType() { return null; }
    public java.util.Map getNetworkInfoMap() { return null; }
    public java.lang.String getAdFrom() { return null; }
    public boolean isNativeExpress() { return false; }
    public android.view.View getAdMediaView(java.lang.Object[] p0) { return null; }
    public com.anythink.core.api.ATCustomVideo getNativeCustomVideo() { return null; }
    public int getVideoHeight() { return 0; }
    public int getVideoWidth() { return 0; }
    public int getAppCommentNum() { return 0; }
    public android.graphics.Bitmap getAdLogo() { return null; }
    public java.lang.String getVideoUrl() { return null; }
    public java.lang.String getAdChoiceIconUrl() { return null; }
    public double getVideoDuration() { return 0; }
    public java.util.List<java.lang.String> getImageUrlList() { return null; }
    public int getMainImageHeight() { return 0; }
    public int getMainImageWidth() { return 0; }
    public java.lang.Double getStarRating() { return null; }
    public java.lang.String getCallToActionText() { return null; }
    public java.lang.String getDescriptionText() { return null; }
    public java.lang.String getTitle() { return null; }
    public java.lang.String getAdvertiserName() { return null; }
    public com.anythink.core.api.ATAdAppInfo getAdAppInfo() { return null; }
}

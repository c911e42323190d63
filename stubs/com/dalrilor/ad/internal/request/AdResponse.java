// Stand-in for com.dalrilor.ad.internal.request.AdResponse of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal.request;

public class AdResponse {
    public AdResponse(boolean p0) { }
    public AdResponse(java.lang.String p0, com.dalrilor.ad.internal.MediaType p1) { }
    public boolean isFailed() { return false; }
    public boolean isValid() { return false; }
    public int getTtl() { return 0; }
    public java.lang.String getSplashImageUrl() { return null; }
    public com.dalrilor.ad.model.AdModel.RenderType getRenderType() { return null; }
    public <R> R getNativeAd() { return null; }
    public boolean isRewardVideo() { return false; }
    public java.lang.String getImageUrl() { return null; }
    public java.lang.String getVideoUrl() { return null; }
    public java.lang.String getRewardImageUrl() { return null; }
    public boolean isVideo() { return false; }
    public java.lang.String getAppId() { return null; }
    public java.lang.String getPlacement() { return null; }
    public boolean hasTransparentPng() { return false; }
}

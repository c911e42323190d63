// Stand-in for com.meishu.sdk.meishu_ad.nativ.NativeAd2 of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.meishu_ad.nativ;

public class NativeAd2 extends com.meishu.sdk.core.ad.BaseAdSlot {
    /** Writes the ad's values into this ad, by name. */
    public class NativeAdBuilder {
        public NativeAdBuilder setActionType(java.lang.Object value) { values.put("actionType", value); return this; }
        public NativeAdBuilder setAdId(java.lang.Object value) { values.put("adId", value); return this; }
        public NativeAdBuilder setAppIconUrl(java.lang.Object value) { values.put("appIconUrl", value); return this; }
        public NativeAdBuilder setAppIntroUrl(java.lang.Object value) { values.put("appIntroUrl", value); return this; }
        public NativeAdBuilder setAppName(java.lang.Object value) { values.put("appName", value); return this; }
        public NativeAdBuilder setAppSize(java.lang.Object value) { values.put("appSize", value); return this; }
        public NativeAdBuilder setAppVersion(java.lang.Object value) { values.put("appVersion", value); return this; }
        public NativeAdBuilder setAutoPlayMode(java.lang.Object value) { values.put("autoPlayMode", value); return this; }
        public NativeAdBuilder setBidPrice(java.lang.Object value) { values.put("bidPrice", value); return this; }
        public NativeAdBuilder setButtonText(java.lang.Object value) { values.put("buttonText", value); return this; }
        public NativeAdBuilder setClickAreaType(java.lang.Object value) { values.put("clickAreaType", value); return this; }
        public NativeAdBuilder setClickDelay(java.lang.Object value) { values.put("clickDelay", value); return this; }
        public NativeAdBuilder setClickUrl(java.lang.Object value) { values.put("clickUrl", value); return this; }
        public NativeAdBuilder setCloseButtonDelay(java.lang.Object value) { values.put("closeButtonDelay", value); return this; }
        public NativeAdBuilder setCommentCount(java.lang.Object value) { values.put("commentCount", value); return this; }
        public NativeAdBuilder setCountdown(java.lang.Object value) { values.put("countdown", value); return this; }
        public NativeAdBuilder setCreativeId(java.lang.Object value) { values.put("creativeId", value); return this; }
        public NativeAdBuilder setDeepLink(java.lang.Object value) { values.put("deepLink", value); return this; }
        public NativeAdBuilder setDescription(java.lang.Object value) { values.put("description", value); return this; }
        public NativeAdBuilder setDeveloperName(java.lang.Object value) { values.put("developerName", value); return this; }
        public NativeAdBuilder setDownloadMode(java.lang.Object value) { values.put("downloadMode", value); return this; }
        public NativeAdBuilder setDownloadUrl(java.lang.Object value) { values.put("downloadUrl", value); return this; }
        public NativeAdBuilder setEcpm(java.lang.Object value) { values.put("ecpm", value); return this; }
        public NativeAdBuilder setEndCardHtml(java.lang.Object value) { values.put("endCardHtml", value); return this; }
        public NativeAdBuilder setEndCardType(java.lang.Object value) { values.put("endCardType", value); return this; }
        public NativeAdBuilder setEndCardUrl(java.lang.Object value) { values.put("endCardUrl", value); return this; }
        public NativeAdBuilder setExpireTime(java.lang.Object value) { values.put("expireTime", value); return this; }
        public NativeAdBuilder setFunctionDescUrl(java.lang.Object value) { values.put("functionDescUrl", value); return this; }
        public NativeAdBuilder setIconUrl(java.lang.Object value) { values.put("iconUrl", value); return this; }
        public NativeAdBuilder setImageHeight(java.lang.Object value) { values.put("imageHeight", value); return this; }
        public NativeAdBuilder setImageWidth(java.lang.Object value) { values.put("imageWidth", value); return this; }
        public NativeAdBuilder setInstallMode(java.lang.Object value) { values.put("installMode", value); return this; }
        public NativeAdBuilder setInteractionType(java.lang.Object value) { values.put("interactionType", value); return this; }
        public NativeAdBuilder setLandingPageUrl(java.lang.Object value) { values.put("landingPageUrl", value); return this; }
        public NativeAdBuilder setLogoUrl(java.lang.Object value) { values.put("logoUrl", value); return this; }
        public NativeAdBuilder setLossNoticeUrl(java.lang.Object value) { values.put("lossNoticeUrl", value); return this; }
        public NativeAdBuilder setMaterialUrls(java.lang.Object value) { values.put("materialUrls", value); return this; }
        public NativeAdBuilder setMiniProgramId(java.lang.Object value) { values.put("miniProgramId", value); return this; }
        public NativeAdBuilder setMiniProgramPath(java.lang.Object value) { values.put("miniProgramPath", value); return this; }
        public NativeAdBuilder setMiniProgramType(java.lang.Object value) { values.put("miniProgramType", value); return this; }
        public NativeAdBuilder setMuteMode(java.lang.Object value) { values.put("muteMode", value); return this; }
        public NativeAdBuilder setOrientation(java.lang.Object value) { values.put("orientation", value); return this; }
        public NativeAdBuilder setPackageName(java.lang.Object value) { values.put("packageName", value); return this; }
        public NativeAdBuilder setPermissionUrl(java.lang.Object value) { values.put("permissionUrl", value); return this; }
        public NativeAdBuilder setPlatformName(java.lang.Object value) { values.put("platformName", value); return this; }
        public NativeAdBuilder setPriority(java.lang.Object value) { values.put("priority", value); return this; }
        public NativeAdBuilder setPrivacyUrl(java.lang.Object value) { values.put("privacyUrl", value); return this; }
        public NativeAdBuilder setRating(java.lang.Object value) { values.put("rating", value); return this; }
        public NativeAdBuilder setRequestId(java.lang.Object value) { values.put("requestId", value); return this; }
        public NativeAdBuilder setRewardAmount(java.lang.Object value) { values.put("rewardAmount", value); return this; }
        public NativeAdBuilder setRewardName(java.lang.Object value) { values.put("rewardName", value); return this; }
        public NativeAdBuilder setRewardTime(java.lang.Object value) { values.put("rewardTime", value); return this; }
        public NativeAdBuilder setShakeDescription(java.lang.Object value) { values.put("shakeDescription", value); return this; }
        public NativeAdBuilder setShakeDuration(java.lang.Object value) { values.put("shakeDuration", value); return this; }
        public NativeAdBuilder setShakeMode(java.lang.Object value) { values.put("shakeMode", value); return this; }
        public NativeAdBuilder setShakeSensitivity(java.lang.Object value) { values.put("shakeSensitivity", value); return this; }
        public NativeAdBuilder setShakeTitle(java.lang.Object value) { values.put("shakeTitle", value); return this; }
        public NativeAdBuilder setSkipTime(java.lang.Object value) { values.put("skipTime", value); return this; }
        public NativeAdBuilder setSlideDirection(java.lang.Object value) { values.put("slideDirection", value); return this; }
        public NativeAdBuilder setSlideDistance(java.lang.Object value) { values.put("slideDistance", value); return this; }
        public NativeAdBuilder setSlotId(java.lang.Object value) { values.put("slotId", value); return this; }
        public NativeAdBuilder setSource(java.lang.Object value) { values.put("source", value); return this; }
        public NativeAdBuilder setStyleType(java.lang.Object value) { values.put("styleType", value); return this; }
        public NativeAdBuilder setTemplateId(java.lang.Object value) { values.put("templateId", value); return this; }
        public NativeAdBuilder setTitle(java.lang.Object value) { values.put("title", value); return this; }
        public NativeAdBuilder setTwistAngle(java.lang.Object value) { values.put("twistAngle", value); return this; }
        public NativeAdBuilder setTwistDescription(java.lang.Object value) { values.put("twistDescription", value); return this; }
        public NativeAdBuilder setTwistTitle(java.lang.Object value) { values.put("twistTitle", value); return this; }
        public NativeAdBuilder setVideoCoverUrl(java.lang.Object value) { values.put("videoCoverUrl", value); return this; }
        public NativeAdBuilder setVideoDuration(java.lang.Object value) { values.put("videoDuration", value); return this; }
        public NativeAdBuilder setVideoLoopMode(java.lang.Object value) { values.put("videoLoopMode", value); return this; }
        public NativeAdBuilder setVideoPlayType(java.lang.Object value) { values.put("videoPlayType", value); return this; }
        public NativeAdBuilder setVideoUrl(java.lang.Object value) { values.put("videoUrl", value); return this; }
        public NativeAdBuilder setWinNoticeUrl(java.lang.Object value) { values.put("winNoticeUrl", value); return this; }
    }
    /** The values the builder wrote. */
    public final java.util.Map<java.lang.String, java.lang.Object> values = new java.util.HashMap<>();
    public int getClickCallbackType() { return 0; }
    public java.lang.String[] trackUrls;
    public java.lang.Object getMacroParams() { return null; }
    public <R> R getEcpm() { return null; }
    public <R> R getSdkEcpm() { return null; }
    public <R> R getPrivateEcpm() { return null; }
    public java.lang.String unitId;
    public java.lang.String getPlacementId() { return null; }
    public java.lang.String appId;
    public java.lang.String getClientId() { return null; }
    public <R> R getReqId() { return null; }
    public <R> R getBidPrice() { return null; }
    public <R> R getToken() { return null; }
    public int getExpireSeconds() { return 0; }
    public long getLoadTime() { return 0L; }
    public java.lang.Object getLossNoticeUrl() { return null; }
    public java.lang.Object getWinNoticeUrl() { return null; }
    public java.lang.Object getAdView() { return null; }
    public java.lang.Object extraData;
    public int materialId;
    public int creativeId;
    public int adWidth;
    public int adHeight;
    public java.lang.String bidToken;
    public long loadTime;
    public java.util.List impressionTrackers;
    public java.util.List clickTrackers;
    public java.util.List videoStartTrackers;
    public java.util.List videoCompleteTrackers;
    public java.util.List deepLinkSuccessTrackers;
    public java.util.List deepLinkFailTrackers;
    public java.util.List downloadStartTrackers;
    public java.util.List downloadCompleteTrackers;
    public java.util.List installCompleteTrackers;
    public int deliveryId;
    public int renderType;
    public int refreshInterval;
    public int trackingMaterialId;
    public int adType;
    public java.lang.String materialUrl;
    public java.lang.String[] materialUrls;
}

// Stand-in for com.meishu.sdk.meishu_ad.nativ.NativeAd2 of the Meishu ad SDK (not served); members are the ones the code calls.
package com.meishu.sdk.meishu_ad.nativ;

public class NativeAd2 extends com.meishu.sdk.core.ad.BaseAdSlot {
    public static class NativeAdBuilder {
        public <R> R setPlatformName(java.lang.Object p0) { return null; }
        public <R> R setRewardAmount(java.lang.Object p0) { return null; }
        public <R> R setShakeMode(java.lang.Object p0) { return null; }
        public <R> R setCreativeId(java.lang.Object p0) { return null; }
        public <R> R setMaterialUrls(java.lang.Object p0) { return null; }
        public <R> R setDownloadMode(java.lang.Object p0) { return null; }
        public <R> R setPriority(java.lang.Object p0) { return null; }
    }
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
    public java.util.List mediaUrls;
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
    public java.util.List materialUrls;
}

// Stand-in for com.bytedance.msdk.load.model.request.AdnRequest of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.load.model.request;

public class AdnRequest {
    public com.bytedance.msdk.core.setting.AdSetting getAdSetting() { return null; }
    public <R> R getLoadType() { return null; }
    public java.lang.Object getLoadSort() { return null; }
    public java.lang.Object getShowSort() { return null; }
    public java.lang.Object getWaterfallId() { return null; }
    public void notifyLoadFail(com.bytedance.msdk.api.AdError p0, com.bytedance.msdk.core.setting.AdSetting p1) { }
    public int getSubAdType() { return 0; }
    public java.lang.String isBiddingAd() { return null; }
    public java.lang.String isTemplateAd() { return null; }
    public java.lang.String isCustomAdn() { return null; }
    public <R> R getExtraData() { return null; }
    public java.lang.String getAdCount() { return null; }
    public <R> R getAdnName() { return null; }
    public java.lang.String getAdnId() { return null; }
    public java.lang.String getAdnSlotId() { return null; }
}

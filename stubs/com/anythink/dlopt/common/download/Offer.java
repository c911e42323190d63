// Stand-in for com.anythink.dlopt.common.download.Offer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.download;

public class Offer {
    public java.lang.String url;
    public java.lang.String id;
    public int clickId;
    public int requestId;
    public int offerId;
    public java.lang.String packageName;
    public java.lang.Object title;
    public boolean enabled;
    public java.lang.Object format;
    public int placementId;
    public java.lang.Object extraData;
    public long createTime;
    public long fileSize;
    public <R> R setStartTime(long p0) { return null; }
    public <R> R setEndTime(long p0) { return null; }
    public long downloadDuration;
    public com.anythink.core.common.model.r adInfo;
    public java.lang.String icon;
    public com.anythink.core.common.j.b plugin;
    public void markStopped() { }
    public void markFinished() { }
    public void markFailed() { }
    public void markLoading() { }
    public void markInstalled() { }
    public java.lang.Object getFilePath() { return null; }
    public java.lang.Object getChunkCount() { return null; }
    public boolean isRangeSupported() { return false; }
    public java.lang.Object getUnitId() { return null; }
    public java.lang.Object getNetworkFirmId() { return null; }
    public java.lang.Object getSourceId() { return null; }
    public java.lang.Object getCampaignId() { return null; }
    public java.lang.Object getCreativeId() { return null; }
    public java.lang.Object getTrafficGroupId() { return null; }
    public java.lang.Object getStartTime() { return null; }
    public java.lang.Object getEndTime() { return null; }
    public java.lang.String getAction() { return null; }
    public int getInstallState() { return 0; }
    public <R> R setAction(java.lang.String p0) { return null; }
    public <R> R setRangeSupported(java.lang.Boolean p0) { return null; }
    public <R> R setRangeSupported(boolean p0) { return null; }
    public <R> R setEvent(int p0) { return null; }
    public <R> R setFilePath(java.lang.Object p0) { return null; }
    public <R> R setChunkCount(java.lang.Object p0) { return null; }
    public <R> R setUnitId(java.lang.Object p0) { return null; }
    public <R> R setNetworkFirmId(java.lang.Object p0) { return null; }
    public <R> R setSourceId(java.lang.Object p0) { return null; }
    public <R> R setCampaignId(java.lang.Object p0) { return null; }
    public <R> R setCreativeId(java.lang.Object p0) { return null; }
    public <R> R setTrafficGroupId(java.lang.Object p0) { return null; }
    public <R> R setInstallState(java.lang.Object p0) { return null; }
}

// Stand-in for com.anythink.dlopt.common.download.Offer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.dlopt.common.download;

public class Offer {
    public java.lang.String url;
    public java.lang.String id;
    public int clickId;
    public int requestId;
    public int offerId;
    public java.lang.String packageName;
    public java.lang.String title;
    public boolean enabled;
    public int format;
    public int placementId;
    public java.lang.String extraData;
    public long createTime;
    public long fileSize;
    public long downloadDuration;
    public com.anythink.core.common.model.w adInfo;
    public java.lang.String icon;
    public com.anythink.core.common.j.b plugin;
    private boolean rangeSupported;
    private int event;
    private String filePath;
    private int chunkCount;
    private String unitId;
    private int networkFirmId;
    private String sourceId;
    private String campaignId;
    private String creativeId;
    private String trafficGroupId;
    private long startTime;
    private long endTime;
    private String action;
    private int installState;
    public void markStopped() { event = 4; }
    public void markFinished() { event = 5; }
    public void markFailed() { event = 6; }
    public void markLoading() { event = 2; }
    public void markInstalled() { event = 7; }
    public boolean isRangeSupported() { return rangeSupported; }
    public void setRangeSupported(boolean p0) { rangeSupported = p0; }
    public void setEvent(int p0) { event = p0; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String p0) { filePath = p0; }
    public int getChunkCount() { return chunkCount; }
    public void setChunkCount(int p0) { chunkCount = p0; }
    public String getUnitId() { return unitId; }
    public void setUnitId(String p0) { unitId = p0; }
    public int getNetworkFirmId() { return networkFirmId; }
    public void setNetworkFirmId(int p0) { networkFirmId = p0; }
    public String getSourceId() { return sourceId; }
    public void setSourceId(String p0) { sourceId = p0; }
    public String getCampaignId() { return campaignId; }
    public void setCampaignId(String p0) { campaignId = p0; }
    public String getCreativeId() { return creativeId; }
    public void setCreativeId(String p0) { creativeId = p0; }
    public String getTrafficGroupId() { return trafficGroupId; }
    public void setTrafficGroupId(String p0) { trafficGroupId = p0; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long p0) { startTime = p0; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long p0) { endTime = p0; }
    public String getAction() { return action; }
    public void setAction(String p0) { action = p0; }
    public int getInstallState() { return installState; }
    public void setInstallState(int p0) { installState = p0; }
}

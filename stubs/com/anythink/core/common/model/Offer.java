// Stand-in for com.anythink.core.common.model.Offer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class Offer extends com.anythink.core.common.model.AdBase {
    public <R> R setShowIndex(int p0) { return null; }
    public <R> R setSourceIndex(int p0) { return null; }
    public int getDesignMode() { return 0; }
    public <R> R getPlacementId() { return null; }
    public boolean isClickIgnored() { return false; }
    public <R> R setIlrd(java.lang.String p0) { return null; }
    public <R> R setCloseType(int p0) { return null; }
    public <R> R setCloseScene(java.lang.Integer p0) { return null; }
    public String userId;
    public <R> R setUserData(java.lang.String p0) { return null; }
    public java.lang.Object placementStrategy;
    public java.lang.String getWaterfallId() { return null; }
    public <R> R getRequestId() { return null; }
    public com.anythink.core.common.model.NetworkInfo getNetworkInfo() { return null; }
    public int getRetryCount() { return 0; }
    public java.lang.String getUnitId() { return null; }
    public char[] getLoadIndex() { return null; }
    public char[] getLoadNumber() { return null; }
    public java.lang.CharSequence getOfferId() { return null; }
    public int getShowType() { return 0; }
    private long endTime;
    public long getEndTime() { return endTime; }
    public long getStartTime() { return 0; }
    public void setEndTime(long p0) { this.endTime = p0; }
    public <R> R setFailTime(long p0) { return null; }
    public com.anythink.core.common.model.Offer copy() { return null; }
    public <R> R setEcpm(double p0) { return null; }
    public <R> R setRealEcpm(double p0) { return null; }
    public <R> R setBidEcpm(double p0) { return null; }
    public <R> R setSortEcpm(double p0) { return null; }
    public <R> R setState(int p0) { return null; }
    public <R> R setResolvedValue(java.lang.String p0) { return null; }
    public <R> R setNetworkInfoMap(java.lang.Object p0) { return null; }
    public <R> R setImpressionCount(java.lang.Object p0) { return null; }
    public <R> R setClickCount(java.lang.Object p0) { return null; }
    public void markSucceeded() { }
    public java.lang.String getNetworkId() { return null; }
    public void markFailed() { }
    public <R> R setBidPrice(java.lang.Object p0) { return null; }
    public int getRequestType() { return 0; }
    public com.anythink.core.api.ATAdRequest getAdRequest() { return null; }
    public int getFormat() { return 0; }
    public java.lang.CharSequence getBidToken() { return null; }
    public java.lang.CharSequence getExtraToken() { return null; }
}

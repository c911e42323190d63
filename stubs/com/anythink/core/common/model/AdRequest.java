// Stand-in for com.anythink.core.common.model.AdRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

/**
 * Every getter here returns a fixed value whatever the request: null, zero or false in most cases,
 * but -1 from getPacing, getDayCap and getHourCap, and setSortIndex stores nothing and returns
 * null.
 */
public class AdRequest {
    public <R> R getPlacementId() { return null; }
    public int getFormatId() { return 0; }
    public long getShowPeriod() { return 0; }
    public int getAdFormatType() { return 0; }
    public long getFrequencyPeriod() { return 0; }
    public com.anythink.core.common.model.AdInfo getAdInfo() { return null; }
    public <R> R getNetworkFirmId() { return null; }
    public int getAdSourceType() { return 0; }
    public boolean isBidding() { return false; }
    public int getRequestNum() { return 0; }
    public int getLoadMode() { return 0; }
    public double getBidPrice() { return 0; }
    public boolean isBiddingType() { return false; }
    public int getNoticeState() { return 0; }
    public com.anythink.core.common.model.BidResult getBidResult() { return null; }
    public int getFetchType() { return 0; }
    public int getStatus() { return 0; }
    public com.anythink.core.common.model.BidResult getLoadedBidResult() { return null; }
    public int getPriority() { return 0; }
    public int getPriceType() { return 0; }
    public double getEcpm() { return 0; }
    public <R> R getOriginPrice() { return null; }
    public int getNetworkType() { return 0; }
    public int getAdSourcePlacementType() { return 0; }
    public int getBidState() { return 0; }
    public java.lang.String getAdSourceId() { return null; }
    public int getRank() { return 0; }
    public boolean isAlwaysHighest() { return false; }
    public int getExclusiveType() { return 0; }
    public int getPriceMode() { return 0; }
    public <R> R setSortIndex(int p0) { return null; }
    public java.lang.String getUnitId() { return null; }
    public int getLoadCap() { return 0; }
    public long getLoadCapDuration() { return 0; }
    public <R> R getFormat() { return null; }
    public long getPacing() { return -1L; }
    public int getDayCap() { return -1; }
    public int getHourCap() { return -1; }
    public long getBidRefreshTime() { return 0; }
}

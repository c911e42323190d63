// Stand-in for com.anythink.core.config.PlacementSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class PlacementSetting {
    public java.util.List<java.lang.Integer> getRuleTypes() { return null; }
    public int getBidSwitch() { return 0; }
    public long getFirstBidTimeout() { return 0; }
    public long getSecondBidTimeout() { return 0; }
    public long getBidFallbackTimeout() { return 0; }
    public java.lang.String getAppId() { return null; }
    public java.util.List<java.lang.String> getNetworkFirmIds() { return null; }
    public com.anythink.core.common.model.Strategy getStrategy() { return null; }
    public int getLoadCap() { return 0; }
    public long getLoadCapDuration() { return 0; }
    public <R> R getFormat() { return null; }
    public long getPacing() { return -1L; }
    public int getDayCap() { return -1; }
    public int getHourCap() { return -1; }
    public int getAutoRefreshSwitch() { return 0; }
    public int getRefreshMode() { return 0; }
    public long getAutoRefreshTime() { return 0; }
}

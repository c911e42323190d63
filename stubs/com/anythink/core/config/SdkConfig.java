// Stand-in for com.anythink.core.config.SdkConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class SdkConfig extends com.anythink.core.config.AppSetting {
    public boolean isDefault;
    public void mergePlacement(org.json.JSONObject p0, java.lang.Object p1) { }
    public static com.anythink.core.config.SdkConfig parse(org.json.JSONObject p0) { return new com.anythink.core.config.SdkConfig(); }
    public <R> R setUpdateTime(long p0) { return null; }
    public java.lang.Object getEuInfo() { return null; }
    public java.lang.String getDomain() { return null; }
    public java.lang.String getCdnUrl() { return null; }
    public long getTaskDelay() { return 0L; }
    public java.lang.Object getTaskConfig() { return null; }
    public java.lang.Object getTaskStart() { return null; }
    public java.lang.Object getTaskEnd() { return null; }
    public java.lang.Object getTaskInterval() { return null; }
    public java.lang.Object getGroupConfig() { return null; }
    public java.lang.String getPlacementConfig() { return null; }
    public java.lang.Object getSettings() { return null; }
    public java.lang.Object getStatConfig() { return null; }
    public java.lang.Object getDeviceConfig() { return null; }
    public long getCacheLimit() { return 0; }
    public java.util.Map getRequestParams() { return null; }
    public com.anythink.core.config.ShowLimit getShowLimit() { return null; }
    public long getValidTime() { return 0; }
    public long getUpdateTime() { return 0; }
    public java.util.Map customMap;
    public <R> R setDefaultValidTime() { return null; }
    public <R> R setUpdateTime(int p0) { return null; }
    public <R> R setDefaultTaskDelay() { return null; }
    public <R> R setDefaultCacheLimit() { return null; }
    public <R> R setPolicyUrl(java.lang.String p0) { return null; }
    public <R> R setDefaultRequestTimeout() { return null; }
    public <R> R setDefaultRetryCount() { return null; }
    public <R> R setExtraJson(java.lang.String p0) { return null; }
    public <R> R setDefaultLoadTimeout() { return null; }
    public <R> R setDefaultReportInterval() { return null; }
    public <R> R setDefaultUploadCount() { return null; }
    public <R> R setDefaultUploadSize() { return null; }
    public <R> R setPackageList(java.lang.String p0) { return null; }
    public <R> R setDefaultCacheTime() { return null; }
    public <R> R setDefaultShowInterval() { return null; }
    public <R> R setDefaultGdprLevel() { return null; }
    public <R> R setDefaultEuStatus() { return null; }
    public int getRetryLimit() { return 0; }
    public <R> R setRequestKey(java.lang.String p0) { return null; }
    public <R> R setGroupConfig(java.lang.Object p0) { return null; }
}

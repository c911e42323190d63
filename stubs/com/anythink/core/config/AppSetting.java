// Stand-in for com.anythink.core.config.AppSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class AppSetting extends com.anythink.core.config.ConfigSetting {
    public boolean isDefault() { return false; }
    public int getWebViewCheck() { return 0; }
    public <R> R getPlacementUrl() { return null; }
    public java.lang.String getCountryCode() { return null; }
    public java.lang.String getTkUrl() { return null; }
    public java.lang.String getDaUrl() { return null; }
    public java.lang.String getPrivacyPolicyUrl() { return null; }
    public java.lang.String getRealtimeWaterfallUrl() { return null; }
    public <R> R getDataPolicyUrl() { return null; }
    public int getBatchCount() { return 0; }
    public long getBatchInterval() { return 0; }
    public com.anythink.core.common.model.AppInfo getAppInfo() { return null; }
}

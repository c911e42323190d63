// Stand-in for com.anythink.core.common.model.AppInfo of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AppInfo {
    public java.lang.String getAppId() { return null; }
    public java.lang.String getNetworkName() { return null; }
    public java.lang.String getLogoUrl() { return null; }
    public java.lang.String getSplashUrl() { return null; }
}

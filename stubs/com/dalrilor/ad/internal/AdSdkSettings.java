// Stand-in for com.dalrilor.ad.internal.AdSdkSettings of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public class AdSdkSettings {
    private static com.dalrilor.ad.internal.AdSdkSettings getInstanceInstance;
    public static synchronized com.dalrilor.ad.internal.AdSdkSettings getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.ad.internal.AdSdkSettings(); return getInstanceInstance; }
    public <R> R getAppId() { return null; }
    public android.util.DisplayMetrics getDisplayMetrics() { return null; }
    public <R> R getUserId() { return null; }
    public java.util.List<String> getPrefetchPlacementIds() { return null; }
    public java.lang.String getRequestUrl() { return null; }
    public java.lang.String userAgent;
    public android.content.Context context;
    public java.util.List schemeWhiteList;
    public java.lang.Object decryptedSetting;
}

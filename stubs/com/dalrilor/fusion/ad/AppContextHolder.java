// Stand-in for com.dalrilor.fusion.ad.AppContextHolder of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.fusion.ad;

public class AppContextHolder {
    private static com.dalrilor.fusion.ad.AppContextHolder getInstanceInstance;
    public static synchronized com.dalrilor.fusion.ad.AppContextHolder getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.dalrilor.fusion.ad.AppContextHolder(); return getInstanceInstance; }
    public static java.lang.String appId;
    public static android.content.Context getContext() { return null; }
    public static java.lang.String placementId;
}

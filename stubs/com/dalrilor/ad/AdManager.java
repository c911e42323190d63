// Stand-in for com.dalrilor.ad.AdManager of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad;

public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    public static AdManager getInstance() { return INSTANCE; }
    /** Location is never shared with the ad network here. */
    public boolean isLocationAllowed() { return false; }
    public java.lang.Object getLocationConfig() { return null; }
}

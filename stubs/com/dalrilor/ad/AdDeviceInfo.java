// Stand-in for com.dalrilor.ad.AdDeviceInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad;

public class AdDeviceInfo {
    public boolean isPersonalizedAllowed() { return false; }
    public com.dalrilor.ad.model.DalriLorLocation getLocation() { return null; }
    public boolean isLimited() { return false; }
    public java.lang.String getOaid() { return null; }
}

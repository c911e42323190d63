// Stand-in for com.evvolin.ssp.ad.core.shake.util.ViewCheck of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.shake.util;

public class ViewCheck {
    public static boolean isUnderVisibleRatio(android.view.View p0, float p1, boolean p2, java.lang.Object p3) { return false; }
    public static boolean isHidden(com.evvolin.ssp.ad.shake.ShakeAdView p0) { return false; }
}

// Stand-in for com.evvolin.ssp.ad.core.shake.util.ViewCheck of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.shake.util;

public class ViewCheck {
    public static <R> R isUnderVisibleRatio(android.view.View p0, float p1, boolean p2, java.lang.Object p3) { return null; }
    public static <R> R isHidden(com.evvolin.ssp.ad.shake.ShakeAdView p0) { return null; }
}

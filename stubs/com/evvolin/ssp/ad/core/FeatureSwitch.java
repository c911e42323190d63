// Stand-in for com.evvolin.ssp.ad.core.FeatureSwitch of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core;

public class FeatureSwitch {
    public static boolean isEnabled(java.lang.String p0) { return false; }
}

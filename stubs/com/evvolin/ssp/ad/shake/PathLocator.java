// Stand-in for com.evvolin.ssp.ad.shake.PathLocator of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.shake;

public class PathLocator {
    public static java.io.File getCacheDir(java.lang.Object p0) { return null; }
}

// Stand-in for com.evvolin.ssp.ad.shake.SpHelper of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.shake;

public class SpHelper {
    public static long getLong(java.lang.Object p0, java.lang.String p1, java.lang.String p2) { return 0; }
    public static void putLong(java.lang.Object p0, java.lang.String p1, java.lang.String p2, long p3) { }
}

// Stand-in for com.evvolin.ssp.ad.shake.AdLogger of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.shake;

public class AdLogger {
    public static void e(java.lang.String p0) { }
    public static void log(java.lang.String p0) { }
}

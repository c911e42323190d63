// Stand-in for com.evvolin.ssp.ad.core.util.FileHelper of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.util;

public class FileHelper {
    public static <R> R getPrimaryFile(java.lang.Object p0) { return null; }
    public static <R> R getFallbackFile(java.lang.Object p0) { return null; }
}

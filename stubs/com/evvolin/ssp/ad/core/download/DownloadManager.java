// Stand-in for com.evvolin.ssp.ad.core.download.DownloadManager of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.download;

public class DownloadManager {
    public static java.lang.Object instance;
    public static void init(java.lang.Object p0) { }
}

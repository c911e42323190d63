// Stand-in for com.evvolin.ssp.ad.device.info.ContextReleaser of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.device.info;

public class ContextReleaser {
    public static void release(android.content.Context p0) { }
}

// Stand-in for com.evvolin.ssp.ad.shake.ErrorUtil of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.shake;

public class ErrorUtil {
    public static class ErrorFactory {
        public static com.evvolin.ssp.open.AdError createAdError(int p0, java.lang.String p1) { return null; }
        public static com.evvolin.ssp.open.AdError buildAdError(int p0, java.lang.String p1) { return null; }
    }
}

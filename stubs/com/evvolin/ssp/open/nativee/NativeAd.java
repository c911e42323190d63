// Stand-in for com.evvolin.ssp.open.nativee.NativeAd of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.nativee;

public interface NativeAd {
    public interface CustomReporter {
    }
    public interface CustomizeVideo {
    }
}

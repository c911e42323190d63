// Stand-in for com.evvolin.ssp.open.nativee.express.NativeExpressAd of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.nativee.express;

public interface NativeExpressAd {
}

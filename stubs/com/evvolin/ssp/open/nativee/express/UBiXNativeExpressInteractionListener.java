// Stand-in for com.evvolin.ssp.open.nativee.express.UBiXNativeExpressInteractionListener of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.nativee.express;

public interface UBiXNativeExpressInteractionListener {
    default void onAdClosed() { }
}

// Stand-in for com.evvolin.ssp.open.nativee.UBiXNativeInteractionListener of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.nativee;

public interface UBiXNativeInteractionListener {
    default void onAdClosed() {}
}

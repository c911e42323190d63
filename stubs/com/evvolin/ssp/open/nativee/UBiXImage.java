// Stand-in for com.evvolin.ssp.open.nativee.UBiXImage of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.nativee;

public class UBiXImage {
}

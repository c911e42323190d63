// Stand-in for com.evvolin.ssp.open.manager.c of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.manager;

public class c extends com.evvolin.ssp.open.interstitial.UBiXInterstitialManager {
}

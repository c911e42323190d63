// Stand-in for com.evvolin.ssp.open.manager.g of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.manager;

public class g extends com.evvolin.ssp.open.splash.UBiXSplashManager {
}

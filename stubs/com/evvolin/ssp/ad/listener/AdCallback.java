// Stand-in for com.evvolin.ssp.ad.listener.AdCallback of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.listener;

public interface AdCallback {
}

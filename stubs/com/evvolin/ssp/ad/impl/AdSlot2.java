// Stand-in for com.evvolin.ssp.ad.impl.AdSlot2 of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.impl;

public class AdSlot2 {
}

// Stand-in for com.evvolin.ssp.open.manager.f of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.open.manager;

public class f extends com.evvolin.ssp.open.video.UBiXRewardVideoManager {
}

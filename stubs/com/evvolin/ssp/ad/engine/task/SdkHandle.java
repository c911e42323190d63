// Stand-in for com.evvolin.ssp.ad.engine.task.SdkHandle of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.engine.task;

public class SdkHandle {
}

// Stand-in for com.evvolin.ssp.ad.engine.task.SdkHandle of the ad SSP SDK (not served): the handle an SDK instance gives its loader.
package com.evvolin.ssp.ad.engine.task;

public interface SdkHandle {
}

// Stand-in for com.evvolin.ssp.ad.engine.task.DebugSwitch of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.engine.task;

public class DebugSwitch {
    public static <R> R setDebug(boolean p0) { return null; }
}

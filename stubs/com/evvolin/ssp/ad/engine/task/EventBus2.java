// Stand-in for com.evvolin.ssp.ad.engine.task.EventBus2 of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.engine.task;

public class EventBus2 {
    private static com.evvolin.ssp.ad.engine.task.EventBus2 getInstanceInstance;
    public static synchronized com.evvolin.ssp.ad.engine.task.EventBus2 getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.evvolin.ssp.ad.engine.task.EventBus2(); return getInstanceInstance; }
    public void post(com.evvolin.ssp.ad.engine.task.SdkInitRunnable p0) { }
    public <R> R setEnabled(java.lang.Object p0) { return null; }
}

// Stand-in for com.evvolin.ssp.ad.engine.task.SdkParams of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.engine.task;

public class SdkParams {
    public com.evvolin.ssp.ad.engine.task.SdkParams copy() { return null; }
    public java.lang.String appKey;
    public SdkParams(java.lang.String p0) { }
    public java.lang.Object eventsEnabled;
    public boolean applyCache;
    public java.lang.Object cacheEnabled;
    public boolean preloadEnabled;
    public long cacheSize;
}

// Stand-in for com.dalrilor.ad.model.AdInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model;

public class AdInfo {
    public enum Type { ADP_LOADING, ADP_NATIVE, ADP_TABLE, ADP_IVIDEO }
    public <R> R setRequestId(java.lang.String p0) { return null; }
    public <R> R setEnabled(boolean p0) { return null; }
    public java.lang.String getAppId() { return null; }
    public <R> R setAppId(java.lang.String p0) { return null; }
    public <R> R getSlot() { return null; }
    public <R> R setSlot(java.lang.Object p0) { return null; }
}

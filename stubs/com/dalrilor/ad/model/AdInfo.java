// Stand-in for com.dalrilor.ad.model.AdInfo of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model;

public class AdInfo {
    public static class Type {
        public static int ADP_LOADING;
        public static int ADP_NATIVE;
        public static int ADP_TABLE;
        public static int ADP_IVIDEO;
    }
    public <R> R setRequestId(java.lang.String p0) { return null; }
    public <R> R setEnabled(boolean p0) { return null; }
    public java.lang.String getAppId() { return null; }
    public <R> R setAppId(java.lang.String p0) { return null; }
    public <R> R getSlot() { return null; }
    public <R> R setSlot(java.lang.Object p0) { return null; }
}

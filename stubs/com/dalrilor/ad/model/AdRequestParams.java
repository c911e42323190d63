// Stand-in for com.dalrilor.ad.model.AdRequestParams of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.model;

public class AdRequestParams {
    public <R> R setSlotId(java.lang.String p0) { return null; }
    public <R> R setRequestId(java.lang.String p0) { return null; }
    public <R> R setTestMode(boolean p0) { return null; }
    public <R> R setOrderList(java.util.List p0) { return null; }
}

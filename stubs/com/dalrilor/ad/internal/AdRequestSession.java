// Stand-in for com.dalrilor.ad.internal.AdRequestSession of the ad SDK (not served); members are the ones the code calls.
package com.dalrilor.ad.internal;

public class AdRequestSession {
    public <R> R setSlotId(java.lang.String p0) { return null; }
    public AdRequestSession(android.content.Context p0, java.lang.String p1) { }
    public <R> R setSlotType(com.dalrilor.ad.internal.SlotType p0) { return null; }
    public <R> R setRequestId(java.lang.String p0) { return null; }
    public java.lang.Object getRequestConfig() { return null; }
}

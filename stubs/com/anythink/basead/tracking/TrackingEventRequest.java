// Stand-in for com.anythink.basead.tracking.TrackingEventRequest of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.basead.tracking;

public class TrackingEventRequest {
    public java.lang.CharSequence getUrl() { return null; }
    public void start(int p0, java.lang.Object p1) { }
    public <R> R setExtraParams(java.util.List p0) { return null; }
    public TrackingEventRequest(int p0, com.anythink.core.common.model.ay p1, int p2) { }
}

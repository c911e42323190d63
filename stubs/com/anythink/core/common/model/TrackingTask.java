// Stand-in for com.anythink.core.common.model.TrackingTask of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class TrackingTask {
    public <R> R setResultCode(java.lang.String p0) { return null; }
    public com.anythink.core.common.model.Offer getOffer() { return null; }
    public com.anythink.core.common.model.AdRequest getAdRequest() { return null; }
    public int getTrackType() { return 0; }
    public <R> R setErrorMessage(java.lang.Object p0) { return null; }
}

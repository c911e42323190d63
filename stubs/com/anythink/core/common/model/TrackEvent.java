// Stand-in for com.anythink.core.common.model.TrackEvent of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class TrackEvent {
    public java.lang.String eventId;
    public void bindOffer(com.anythink.core.common.model.Offer p0) { }
    public java.lang.String adName;
    public int placementId;
    public java.lang.String loadIndex;
    public java.lang.Object loadNumber;
    public java.lang.String retryCount;
    public int networkId;
    public int slotId;
    public java.lang.Object level;
    public java.lang.Object maxPrice;
    public java.lang.Object minPrice;
    public java.lang.String priceLevel;
    public java.lang.String status;
    public TrackEvent(java.lang.Object p0, java.lang.Object p1) { }
}

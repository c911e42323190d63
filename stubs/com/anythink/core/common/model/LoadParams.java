// Stand-in for com.anythink.core.common.model.LoadParams of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class LoadParams {
    public <R> R getPlacementId() { return null; }
    public int getStatus() { return 0; }
    public com.anythink.core.common.model.Offer getOffer() { return null; }
    public java.lang.Object getItemId() { return null; }
    public java.lang.Object getPayload() { return null; }
    public boolean isFlagged() { return false; }
    public java.lang.String getUnitId() { return null; }
    public <R> R setResolvedValue(java.lang.String p0) { return null; }
    public <R> R setItemValue(java.lang.Object p0) { return null; }
}

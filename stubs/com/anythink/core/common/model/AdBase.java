// Stand-in for com.anythink.core.common.model.AdBase of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdBase {
    public java.lang.String getAdName() { return null; }
    public java.lang.Object getTag() { return null; }
    public <R> R getPlacementId() { return null; }
    public <R> R getUnitId() { return null; }
}

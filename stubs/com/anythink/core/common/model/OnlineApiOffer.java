// Stand-in for com.anythink.core.common.model.OnlineApiOffer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class OnlineApiOffer extends com.anythink.core.common.model.BaseAdInfo {
    public <R> R isExpired() { return null; }
    public java.util.List<java.lang.String> buildExtraList(com.anythink.core.common.model.OfferData p0) { return null; }
    public void getFormat() {}
    public int getFormat() { return 0; }
}

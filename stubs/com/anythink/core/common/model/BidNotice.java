// Stand-in for com.anythink.core.common.model.BidNotice of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class BidNotice {
    public BidNotice(int p0, com.anythink.core.common.model.AdRequest p1, com.anythink.core.common.model.Offer p2) { }
    public <R> R setPrice(java.lang.Object p0) { return null; }
    public <R> R setOriginPrice(java.lang.Object p0) { return null; }
    public BidNotice(int p0, com.anythink.core.common.model.AdRequest p1, com.anythink.core.common.model.Offer p2, java.lang.Object p3) { }
}

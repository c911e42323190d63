// Stand-in for com.anythink.core.common.model.OnlineApiOffer of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public abstract class OnlineApiOffer extends com.anythink.core.common.model.OfferItem {
    public boolean isExpired() { return false; }
    public int getFormat() { return 0; }
}

// Stand-in for com.anythink.core.common.callback.OfferDispatcher of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.callback;

public class OfferDispatcher {
    public boolean isEnabled() { return false; }
    public void dispatch(android.content.Context p0, com.anythink.core.common.model.BaseAdInfo p1, com.anythink.core.common.model.AdCacheInfo p2) { }
}

// Stand-in for com.anythink.core.common.model.AdCandidate of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class AdCandidate {
    public int getStatus() { return 0; }
    public com.anythink.core.common.model.Offer getOffer() { return null; }
    public com.anythink.core.api.ATBaseAdAdapter getAdapter() { return null; }
}

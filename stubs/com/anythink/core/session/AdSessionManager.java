// Stand-in for com.anythink.core.session.AdSessionManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.session;

public class AdSessionManager {
    private static com.anythink.core.session.AdSessionManager getInstanceInstance;
    public static synchronized com.anythink.core.session.AdSessionManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.session.AdSessionManager(); return getInstanceInstance; }
    public void recordOffer(com.anythink.core.common.model.Offer p0, com.anythink.core.common.model.AdRequest p1) { }
}

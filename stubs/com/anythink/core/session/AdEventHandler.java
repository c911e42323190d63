// Stand-in for com.anythink.core.session.AdEventHandler of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.session;

public class AdEventHandler {
    private static com.anythink.core.session.AdEventHandler getInstanceInstance;
    public static synchronized com.anythink.core.session.AdEventHandler getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.session.AdEventHandler(); return getInstanceInstance; }
    public void handleEvent(com.anythink.core.common.model.AdBase p0, com.anythink.core.common.model.AdRequest p1) { }
}

// Stand-in for com.anythink.core.common.AdManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class AdManager {
    private static com.anythink.core.common.AdManager getInstanceInstance;
    public static synchronized com.anythink.core.common.AdManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.AdManager(); return getInstanceInstance; }
    public void onAdShown(com.anythink.core.common.model.AdEntry p0) { }
}

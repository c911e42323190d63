// Stand-in for com.anythink.core.common.AdStatusManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class AdStatusManager {
    private static com.anythink.core.common.AdStatusManager getInstanceInstance;
    public static synchronized com.anythink.core.common.AdStatusManager getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.AdStatusManager(); return getInstanceInstance; }
    public void updateStatus(java.lang.String p0, java.lang.String p1, com.anythink.core.common.model.WaterfallStatus.AdEntry p2, com.anythink.core.common.model.WaterfallStatus.AdEntry p3) { }
}

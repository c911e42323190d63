// Stand-in for com.anythink.core.common.util.TrackReportManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.util;

public class TrackReportManager {
    private static com.anythink.core.common.util.TrackReportManager getInstanceInstance;
    public static synchronized com.anythink.core.common.util.TrackReportManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.util.TrackReportManager(); return getInstanceInstance; }
    public void report(com.anythink.core.common.model.Offer p0, com.anythink.core.common.model.AdRequest p1, int p2, java.lang.String p3) { }
    public boolean canRetry(com.anythink.core.common.model.Offer p0, com.anythink.core.common.model.AdRequest p1) { return false; }
}

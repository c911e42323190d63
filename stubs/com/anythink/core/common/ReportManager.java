// Stand-in for com.anythink.core.common.ReportManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common;

public class ReportManager {
    private static com.anythink.core.common.ReportManager getInstanceInstance;
    public static synchronized com.anythink.core.common.ReportManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.ReportManager(); return getInstanceInstance; }
    public void reportEvent(int p0, java.lang.String p1, java.lang.Object p2) { }
}

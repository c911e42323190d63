// Stand-in for com.anythink.core.common.report.ReportManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.report;

public class ReportManager {
    private static com.anythink.core.common.report.ReportManager getInstanceInstance;
    public static synchronized com.anythink.core.common.report.ReportManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.common.report.ReportManager(); return getInstanceInstance; }
    public void updateConfig(com.anythink.core.config.SdkConfig p0) { }
}

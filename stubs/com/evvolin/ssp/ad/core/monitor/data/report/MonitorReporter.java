// Stand-in for com.evvolin.ssp.ad.core.monitor.data.report.MonitorReporter of the ad SSP SDK (not served); members are the ones the code calls.
package com.evvolin.ssp.ad.core.monitor.data.report;

public class MonitorReporter {
    public static void init(android.content.Context p0, java.lang.String p1) { }
}

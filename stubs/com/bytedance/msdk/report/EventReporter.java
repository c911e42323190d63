// Stand-in for com.bytedance.msdk.report.EventReporter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.report;

public class EventReporter {
    public static void reportLoadError(java.lang.String p0, int p1, java.lang.Object p2, com.bytedance.msdk.core.config.AdSetting p3, com.bytedance.msdk.api.AdError p4) { }
}

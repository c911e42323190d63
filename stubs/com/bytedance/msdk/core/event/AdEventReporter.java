// Stand-in for com.bytedance.msdk.core.event.AdEventReporter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core.event;

public class AdEventReporter {
    public static void recordClick(java.lang.Object p0) { }
}

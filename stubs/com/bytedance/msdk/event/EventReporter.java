// Stand-in for com.bytedance.msdk.event.EventReporter of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.event;

public class EventReporter {
    public static void reportAdnFail(com.bytedance.msdk.api.AdError p0, java.lang.Object p1, com.bytedance.msdk.core.setting.AdSetting p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5, java.lang.String p6, long p7, java.lang.Object p8, java.lang.Object p9, java.lang.Object p10, long p11) { }
    public static void reportAdnRequest(com.bytedance.msdk.core.setting.AdSetting p0, java.lang.Object p1, java.lang.String p2, java.lang.Object p3, int p4, java.lang.Object p5, java.lang.Object p6, java.lang.Object p7, com.bytedance.msdk.api.AdError p8, long p9, java.lang.String p10, boolean p11) { }
}

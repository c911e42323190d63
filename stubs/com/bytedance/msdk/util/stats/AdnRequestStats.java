// Stand-in for com.bytedance.msdk.util.stats.AdnRequestStats of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.util.stats;

public class AdnRequestStats {
    private static com.bytedance.msdk.util.stats.AdnRequestStats getInstanceInstance;
    public static synchronized com.bytedance.msdk.util.stats.AdnRequestStats getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.msdk.util.stats.AdnRequestStats(); return getInstanceInstance; }
    public void record(java.lang.String p0, java.lang.String p1, java.lang.String p2, java.lang.String p3) { }
}

// Stand-in for com.bytedance.msdk.core.MediationSettings of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core;

public class MediationSettings {
    private static com.bytedance.msdk.core.MediationSettings getInstanceInstance;
    public static synchronized com.bytedance.msdk.core.MediationSettings getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.msdk.core.MediationSettings(); return getInstanceInstance; }
    public <R> R getStatsConfig() { return null; }
}

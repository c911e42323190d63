// Stand-in for com.bytedance.msdk.core.MediationManager of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core;

public class MediationManager {
    private static com.bytedance.msdk.core.MediationManager getInstanceInstance;
    public static synchronized com.bytedance.msdk.core.MediationManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.msdk.core.MediationManager(); return getInstanceInstance; }
    public com.bytedance.msdk.core.config.AdConfig getAdConfig(java.lang.Object p0, int p1, int p2) { return null; }
    public boolean isAdEnabled(java.lang.Object p0, int p1) { return false; }
    public boolean isInitialized() { return false; }
}

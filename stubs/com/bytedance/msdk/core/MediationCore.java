// Stand-in for com.bytedance.msdk.core.MediationCore of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.msdk.core;

public class MediationCore {
    private static com.bytedance.msdk.core.MediationCore getInstanceInstance;
    public static synchronized com.bytedance.msdk.core.MediationCore getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.bytedance.msdk.core.MediationCore(); return getInstanceInstance; }
    public boolean isDebug() { return false; }
    public Config getController() { return config; }
    /** What the app configured for mediation: no location is shared here. */
    public static class Config {
        public com.bytedance.msdk.api.model.GeoLocation getLocation() { return null; }
    }
    private final Config config = new Config();
    public Config getConfig() { return config; }
    public com.bytedance.sdk.openadsdk.LocationProvider getLocationProvider() { return null; }
    public java.lang.String getMediaExtraInfo() { return null; }
    public <R> R setMediaExtraInfo(java.lang.String p0) { return null; }
    public com.bytedance.msdk.personalads.PanglePrivacyConfig getPanglePrivacyConfig() { return null; }
}

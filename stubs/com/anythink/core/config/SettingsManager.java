// Stand-in for com.anythink.core.config.SettingsManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class SettingsManager {
    private static com.anythink.core.config.SettingsManager getInstanceInstance;
    public static synchronized com.anythink.core.config.SettingsManager getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.anythink.core.config.SettingsManager(); return getInstanceInstance; }
    public com.anythink.core.config.PlacementSetting getPlacementSetting(java.lang.String p0) { return null; }
}

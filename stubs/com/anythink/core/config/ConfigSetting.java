// Stand-in for com.anythink.core.config.ConfigSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class ConfigSetting extends com.anythink.core.config.PlacementConfig {
    public java.lang.String getAllowedJson() { return null; }
    public java.util.Map getFilterMap() { return null; }
    /** The units whose events of this kind are sent in batches, by key; none are configured here. */
    public java.util.Map<java.lang.String, java.lang.String> getBatchFilterMap(int eventType) { return null; }
    public int getMode() { return 0; }
    public long getCacheLimit() { return 0; }
}

// Stand-in for com.anythink.core.config.ConfigSetting of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class ConfigSetting {
    public java.lang.String getAllowedJson() { return null; }
    public java.util.Map getFilterMap() { return null; }
    public int getMode() { return 0; }
    public long getCacheLimit() { return 0; }
}

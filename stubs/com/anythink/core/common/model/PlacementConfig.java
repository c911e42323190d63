// Stand-in for com.anythink.core.common.model.PlacementConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.common.model;

public class PlacementConfig {
    public static class ConfigRule {
        public java.lang.String getAdSourceId() { return null; }
        public long getExpiredTime() { return 0; }
        public java.util.Map getExpiredTimes() { return null; }
    }
    public java.util.List<com.anythink.core.common.model.PlacementConfig.ConfigRule> getRules() { return null; }
    public PlacementConfig(org.json.JSONObject p0) { }
}

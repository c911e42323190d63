// Stand-in for com.anythink.core.config.PlacementConfig of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class PlacementConfig {
    public java.util.List<java.lang.String> getFallbackList() { return null; }
    public java.util.List<java.lang.String> getSecondaryList() { return null; }
    public java.util.List<java.lang.String> getRecommendList() { return null; }
}

// Stand-in for com.anythink.core.config.PlacementSettingManager of the TopOn (AnyThink) ad SDK (not served); members are the ones the code calls.
package com.anythink.core.config;

public class PlacementSettingManager {
    public static com.anythink.core.config.PlacementSettingManager getInstance(java.lang.Object p0) { return new com.anythink.core.config.PlacementSettingManager(); }
    public com.anythink.core.config.PlacementSetting getPlacementSetting(java.lang.String p0) { return null; }
}

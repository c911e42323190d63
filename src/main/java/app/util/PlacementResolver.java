/*
 * Converts t.O().G0() to a string, with null giving "null", and returns configManager.loadConfig
 * for that string.
 */
package app.util;

import com.anythink.core.config.ConfigManager2;
import com.anythink.core.config.SdkConfig;

public final class PlacementResolver {
    public static SdkConfig resolvePlacement(ConfigManager2 configManager) {
        Object placementId = com.anythink.core.common.c.t.O().G0();
        return configManager.loadConfig(String.valueOf(placementId));
    }
}

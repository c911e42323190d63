/*
 * Returns the config manager obtained by passing a value read from a second singleton.
 */
package app.util;

import com.anythink.core.config.ConfigManager2;

public final class ConfigLoader {
    public static ConfigManager2 loadConfig() {
        return ConfigManager2.getInstance(com.anythink.core.common.c.t.O().q0());
    }
}

// Stand-in for com.kwad.sdk.core.config.ConfigManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config;

public class ConfigManager {
    public static Boolean getBoolean(com.kwad.sdk.core.config.item.BoolConfigItem p0) { return null; }
    public static int getVideoCacheSize() { return 0; }
    public static boolean isVideoPreCacheEnabled() { return false; }
}

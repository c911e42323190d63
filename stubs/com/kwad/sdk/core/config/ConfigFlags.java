// Stand-in for com.kwad.sdk.core.config.ConfigFlags of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.config;

public class ConfigFlags {
    public static boolean isDelayCallClickEnabled() { return false; }
    public static boolean isFeedBackgroundTransparent() { return false; }
    public static int state;
    public static boolean isEnabled(com.kwad.sdk.core.config.item.BoolConfigItem p0) { return false; }
    public static int getRewardLandPageCountdown() { return 0; }
    public static int initFlag;
    public static java.lang.String getString(int p0) { return null; }
    public static java.lang.Object getInt(int p0) { return null; }
    public static final int BURIED_POINT_OPTIMIZE_TYPE = 1;
}

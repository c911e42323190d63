// Stand-in for com.kwad.components.ad.splashscreen.config.SplashConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.config;

public class SplashConfig {
    public static com.kwad.sdk.core.config.item.BoolConfigItem imageLoadMonitor;
    public static int imageLoadTimeout;
    public static com.kwad.sdk.core.config.item.BoolConfigItem cutRuleLayout;
}

// Stand-in for com.kwad.components.ad.splashscreen.config.SplashLoadConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.config;

public class SplashLoadConfig {
    public static final int LOAD_PROCESS_SWITCH = 1;
}

// Stand-in for com.kwad.components.ad.interstitial.config.InterstitialConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.config;

public class InterstitialConfig {
    public static boolean isProductCardEnabled() { return false; }
    public static int DATA_FLOW_AUTO_START;
    public static int BACK_PRESS_ENABLE;
}

// Stand-in for com.kwad.components.ad.interstitial.config.InterstitialConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.config;

public class InterstitialConfig {
    public static boolean isProductCardEnabled() { return false; }
    public static com.kwad.components.ad.interstitial.config.InterstitialConfig DATA_FLOW_AUTO_START = new com.kwad.components.ad.interstitial.config.InterstitialConfig();
    public static com.kwad.components.ad.interstitial.config.InterstitialConfig BACK_PRESS_ENABLE = new com.kwad.components.ad.interstitial.config.InterstitialConfig();
    /** The ad service's setting: it is not reached here, so the setting is off (0). */
    public java.lang.Integer getValue() { return 0; }
}

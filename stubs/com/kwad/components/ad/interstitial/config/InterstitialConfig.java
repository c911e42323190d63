// Stand-in for com.kwad.components.ad.interstitial.config.InterstitialConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.config;

public class InterstitialConfig {
    public static boolean isProductCardEnabled() { return false; }
    public static com.kwad.components.ad.interstitial.config.InterstitialConfig DATA_FLOW_AUTO_START = new com.kwad.components.ad.interstitial.config.InterstitialConfig();
    public static com.kwad.components.ad.interstitial.config.InterstitialConfig BACK_PRESS_ENABLE = new com.kwad.components.ad.interstitial.config.InterstitialConfig();
    public <R> R getValue() { return null; }
}

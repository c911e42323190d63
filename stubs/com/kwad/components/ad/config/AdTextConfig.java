// Stand-in for com.kwad.components.ad.config.AdTextConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.config;

public class AdTextConfig {
    public static java.lang.CharSequence getOrderButtonText() { return null; }
}

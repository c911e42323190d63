// Stand-in for com.kwad.components.ad.config.AdConfigs of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.config;

public class AdConfigs {
    public static com.kwad.components.ad.config.AdConfigs KWAI_LOGO = new com.kwad.components.ad.config.AdConfigs();
    public <R> R getValue() { return null; }
}

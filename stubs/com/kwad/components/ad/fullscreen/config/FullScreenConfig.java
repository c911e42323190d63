// Stand-in for com.kwad.components.ad.fullscreen.config.FullScreenConfig of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.fullscreen.config;

public class FullScreenConfig {
    public static int skipIconStyle;
}

// Stand-in for com.kwad.components.ad.splashscreen.config.SplashConfigKeys of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.config;

public class SplashConfigKeys {
    public static int SKIP_TEXT;
}

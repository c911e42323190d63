// Stand-in for com.kwad.components.ad.splashscreen.utils.SplashLayoutUtils of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.utils;

public class SplashLayoutUtils {
    public static boolean isRightSkip(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
}

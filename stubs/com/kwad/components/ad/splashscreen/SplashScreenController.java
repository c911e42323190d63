// Stand-in for com.kwad.components.ad.splashscreen.SplashScreenController of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen;

public class SplashScreenController {
    public static class SplashLogCallback {
        public void fillLog(com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p0) {}
    }
    public static boolean isSlideClickEnabled(com.kwad.sdk.core.response.model.AdInfo p0) { return false; }
    public java.lang.Object lifecycleHelper;
}

// Stand-in for com.kwad.components.ad.splashscreen.SplashPreloadManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen;

public class SplashPreloadManager {
    public static class PreLoadItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static <R> R getInstance() { return null; }
}

// Stand-in for com.kwad.sdk.ad.display.AdDisplayManager of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.ad.display;

public class AdDisplayManager {
    private static com.kwad.sdk.ad.display.AdDisplayManager getInstanceInstance;
    public static synchronized com.kwad.sdk.ad.display.AdDisplayManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.kwad.sdk.ad.display.AdDisplayManager(); return getInstanceInstance; }
    public void onAdClosed() { }
}

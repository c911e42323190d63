// Stand-in for com.kwad.sdk.mvp.CallerContext of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.mvp;

public class CallerContext extends com.kwad.components.ad.splashscreen.SplashScreenController {
    public void release() {}
    /** Tells the ad service the ad was seen: it is not reached here, so nothing is sent. */
    public void recordImpression(android.content.Context context) {}
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    public com.kwad.components.core.download.apk.ApkDownloadHelper downloadHelper;
    public final com.kwad.components.ad.splashscreen.SplashLifecycleHelper lifecycleHelper = new com.kwad.components.ad.splashscreen.SplashLifecycleHelper();
    public boolean stopped;
    public android.view.ViewGroup rootView;
    public boolean useDefaultInteraction;
    public boolean playCardHidden;
}

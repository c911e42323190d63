// Stand-in for com.kwad.components.ad.splashscreen.SplashPresenterHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen;

public class SplashPresenterHelper {
    private final com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    private final com.kwad.sdk.core.response.model.AdInfo adInfo;
    private final int sourceType;
    private final int interactionType;

    private SplashPresenterHelper(com.kwad.sdk.core.response.model.AdTemplate adTemplate, com.kwad.sdk.core.response.model.AdInfo adInfo, int sourceType, int interactionType) {
        this.adTemplate = adTemplate;
        this.adInfo = adInfo;
        this.sourceType = sourceType;
        this.interactionType = interactionType;
    }

    public static SplashPresenterHelper create(com.kwad.sdk.core.response.model.AdTemplate adTemplate, com.kwad.sdk.core.response.model.AdInfo adInfo, int sourceType, int interactionType) {
        return new SplashPresenterHelper(adTemplate, adInfo, sourceType, interactionType);
    }

    /** The ad's action text comes from the ad service; with no ad loaded there is none. */
    public java.lang.CharSequence getActionText() { return ""; }
}

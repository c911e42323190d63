// Stand-in for com.kwad.components.ad.reward.bridge.LandingPageHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.bridge;

public class LandingPageHandler {
    public static class LandingPageParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

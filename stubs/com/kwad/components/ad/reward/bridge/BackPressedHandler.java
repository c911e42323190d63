// Stand-in for com.kwad.components.ad.reward.bridge.BackPressedHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.bridge;

public class BackPressedHandler {
    public static class BackPressedParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

// Stand-in for com.kwad.components.ad.reward.bridge.NeoStatusHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.bridge;

public class NeoStatusHandler {
    public static class NeoStatusParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

// Stand-in for com.kwad.components.ad.reward.RewardPage of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward;

public class RewardPage {
    public static class PageState extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

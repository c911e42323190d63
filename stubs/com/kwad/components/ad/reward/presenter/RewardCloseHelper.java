// Stand-in for com.kwad.components.ad.reward.presenter.RewardCloseHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class RewardCloseHelper {
}

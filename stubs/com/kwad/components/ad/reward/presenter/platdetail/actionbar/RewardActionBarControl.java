// Stand-in for com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter.platdetail.actionbar;

public class RewardActionBarControl {
    public static class ShowActionBarResult {
    }
    public void showActionBar(boolean p0) { }
    public void addActionBarListener(com.kwad.components.ad.reward.presenter.liveend.OriginLiveActionBarPresenter p0) { }
    public void removeActionBarListener(com.kwad.components.ad.reward.presenter.liveend.OriginLiveActionBarPresenter p0) { }
}

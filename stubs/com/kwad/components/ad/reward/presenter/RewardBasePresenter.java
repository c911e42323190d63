// Stand-in for com.kwad.components.ad.reward.presenter.RewardBasePresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class RewardBasePresenter extends com.kwad.sdk.mvp.Presenter {
    public com.kwad.components.ad.reward.RewardContext tm;
    public void onBind() {}
    public void onCreate() {}
    public void onUnbind() {}
    public void onDestroy() {}
    public void handleMsg(android.os.Message p0) {}
    protected com.kwad.components.ad.reward.RewardContext rewardContext;
    protected com.kwad.sdk.core.response.model.AdTemplate mAdTemplate;
}

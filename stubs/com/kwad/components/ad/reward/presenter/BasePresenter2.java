// Stand-in for com.kwad.components.ad.reward.presenter.BasePresenter2 of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class BasePresenter2 extends com.kwad.sdk.mvp.Presenter {
    public com.kwad.components.ad.reward.RewardContext rewardContext;
    protected com.kwad.sdk.core.response.model.AdTemplate mAdTemplate;
    public void onBind() {}
    public void onCreate() {}
    public void onUnbind() {}
    public void onPresenterBind() {}
}

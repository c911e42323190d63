// Stand-in for com.kwad.components.ad.reward.presenter.platdetail.actionbar.ActionBarListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter.platdetail.actionbar;

public interface ActionBarListener {
    default void onPresenterBind() {}
    default void onUnbind() {}
    default void onShowActionBar(com.kwad.components.ad.reward.presenter.platdetail.actionbar.RewardActionBarControl.ShowActionBarResult p0, android.view.View p1) {}
}

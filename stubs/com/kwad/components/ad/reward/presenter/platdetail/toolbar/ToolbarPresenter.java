// Stand-in for com.kwad.components.ad.reward.presenter.platdetail.toolbar.ToolbarPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter.platdetail.toolbar;

public class ToolbarPresenter {
    public android.view.View fadeOutView;
    public android.view.View fadeInView;
}

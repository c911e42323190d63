// Stand-in for com.kwad.components.ad.reward.presenter.EndCardPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class EndCardPresenter extends com.kwad.sdk.mvp.Presenter {
}

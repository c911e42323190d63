// Stand-in for com.kwad.components.ad.reward.presenter.CoverPresenterBase of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.reward.presenter;

public class CoverPresenterBase extends com.kwad.sdk.mvp.Presenter {
    public CoverPresenterBase(com.kwad.sdk.core.response.model.AdInfo p0) { }
    public int getCoverViewId() { return 0; }
    public int getCoverVisibility() { return 0; }
}

// Stand-in for com.kwad.components.ad.interstitial.presenter.InterstitialBasePresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.interstitial.presenter;

public class InterstitialBasePresenter extends com.kwad.sdk.mvp.Presenter {
    public void onBind() {}
    public void onCreate() {}
    public void onUnbind() {}
    public void onDestroy() {}
}

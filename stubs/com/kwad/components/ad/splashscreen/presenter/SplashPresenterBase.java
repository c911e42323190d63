// Stand-in for com.kwad.components.ad.splashscreen.presenter.SplashPresenterBase of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.presenter;

public class SplashPresenterBase extends com.kwad.sdk.mvp.Presenter {
    /** The splash page this presenter belongs to. */
    protected com.kwad.sdk.mvp.PresenterContext controller;
    public void onDestroy() { }
    public void reportImpression() { }
}

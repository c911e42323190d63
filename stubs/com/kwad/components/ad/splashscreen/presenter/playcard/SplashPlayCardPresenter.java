// Stand-in for com.kwad.components.ad.splashscreen.presenter.playcard.SplashPlayCardPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.presenter.playcard;

public class SplashPlayCardPresenter extends com.kwad.components.ad.splashscreen.presenter.SplashPresenterBase {
}

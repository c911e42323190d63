// Stand-in for com.kwad.components.ad.splashscreen.presenter.SplashStyleThreeInteractionPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.presenter;

public class SplashStyleThreeInteractionPresenter extends com.kwad.components.ad.splashscreen.presenter.SplashPresenterBase {
}

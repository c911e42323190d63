// Stand-in for com.kwad.components.ad.splashscreen.presenter.SplashActionPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.presenter;

public class SplashActionPresenter extends com.kwad.components.ad.splashscreen.presenter.SplashPresenterBase {
}

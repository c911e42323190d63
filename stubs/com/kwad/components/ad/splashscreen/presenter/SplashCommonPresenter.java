// Stand-in for com.kwad.components.ad.splashscreen.presenter.SplashCommonPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.presenter;

public class SplashCommonPresenter extends com.kwad.components.ad.splashscreen.presenter.SplashPresenterBase {
}

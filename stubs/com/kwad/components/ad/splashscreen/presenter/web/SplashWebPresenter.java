// Stand-in for com.kwad.components.ad.splashscreen.presenter.web.SplashWebPresenter of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.presenter.web;

public class SplashWebPresenter {
    public com.kwad.sdk.mvp.PresenterContext controller;
}

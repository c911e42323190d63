// Stand-in for com.kwad.components.ad.splashscreen.download.SplashDownloadListener of the Kuaishou ad SDK (not served): follows the app download of one splash ad and reports its status changes. No download runs here, so no status is ever reported.
package com.kwad.components.ad.splashscreen.download;

public class SplashDownloadListener {
    private com.kwad.sdk.core.response.model.AdTemplate adTemplate;

    public SplashDownloadListener(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { this.adTemplate = adTemplate; }

    public void setAdTemplate(com.kwad.sdk.core.response.model.AdTemplate adTemplate) { this.adTemplate = adTemplate; }

    public void onStatusChanged(int status, String message) { }
}

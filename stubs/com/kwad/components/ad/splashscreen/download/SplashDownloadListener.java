// Stand-in for com.kwad.components.ad.splashscreen.download.SplashDownloadListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.ad.splashscreen.download;

public class SplashDownloadListener {
    public <R> R setAdTemplate(java.lang.Object p0) { return null; }
    public SplashDownloadListener(java.lang.Object p0) { }
}

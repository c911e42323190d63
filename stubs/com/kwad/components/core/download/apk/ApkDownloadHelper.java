// Stand-in for com.kwad.components.core.download.apk.ApkDownloadHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.download.apk;

public class ApkDownloadHelper {
    public void addDownloadListener(com.kwad.components.ad.splashscreen.download.SplashDownloadListener p0) { }
}

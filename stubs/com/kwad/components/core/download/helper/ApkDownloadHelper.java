// Stand-in for com.kwad.components.core.download.helper.ApkDownloadHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.download.helper;

public class ApkDownloadHelper {
    public void addDownloadListener(com.kwad.sdk.api.KsAppDownloadListener p0) { }
    public void removeDownloadListener(com.kwad.sdk.api.KsAppDownloadListener p0) { }
    public <R> R setMode(int p0) { return null; }
}

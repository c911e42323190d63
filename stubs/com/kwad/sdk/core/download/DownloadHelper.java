// Stand-in for com.kwad.sdk.core.download.DownloadHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.download;

public class DownloadHelper {
    public static java.lang.String getDownloadFilePath(com.kwad.sdk.core.response.model.AdInfo p0) { return null; }
}

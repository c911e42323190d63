// Stand-in for com.kwad.sdk.core.download.DownloadParams of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.download;

public class DownloadParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
}

// Stand-in for com.kwad.sdk.api.KsAppDownloadListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {
}

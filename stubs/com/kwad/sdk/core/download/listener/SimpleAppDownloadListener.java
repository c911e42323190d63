// Stand-in for com.kwad.sdk.core.download.listener.SimpleAppDownloadListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.download.listener;

public interface SimpleAppDownloadListener extends com.kwad.sdk.api.KsAppDownloadListener {
    default void onDownloadFailed() {}
    default void onDownloadFinished() {}
    default void onIdle() {}
    default void onInstalled() {}
    default void onPaused(int p0) {}
    default void onProgressUpdate(int p0) {}
}

// Stand-in for com.kwad.components.core.webview.jshandler.DownloadStatusHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class DownloadStatusHandler {
    public static class DownloadStatus {
        public float progress;
        public int status;
        public long totalBytes;
        public long soFarBytes;
        public float downloadRatio;
        public <R> R toJson() { return null; }
    }
}

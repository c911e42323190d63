// Stand-in for DownloadListener from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}

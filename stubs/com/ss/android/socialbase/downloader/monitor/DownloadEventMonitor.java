// Stand-in for com.ss.android.socialbase.downloader.monitor.DownloadEventMonitor of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.monitor;

public interface DownloadEventMonitor {
    default void onLabelEvent(int p0, java.lang.String p1, org.json.JSONObject p2) {}
    default void onEvent(int p0, java.lang.String p1, org.json.JSONObject p2) {}
}

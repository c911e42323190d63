// Stand-in for com.ss.android.downloadlib.DownloadCancelTracker of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib;

public class DownloadCancelTracker {
    private static com.ss.android.downloadlib.DownloadCancelTracker getInstanceInstance;
    public static synchronized com.ss.android.downloadlib.DownloadCancelTracker getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.ss.android.downloadlib.DownloadCancelTracker(); return getInstanceInstance; }
    public void onCancel(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
}

// Stand-in for com.ss.android.downloadlib.addownload.DownloadTaskManager of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.addownload;

public class DownloadTaskManager {
    private static com.ss.android.downloadlib.addownload.DownloadTaskManager getInstanceInstance;
    public static synchronized com.ss.android.downloadlib.addownload.DownloadTaskManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.ss.android.downloadlib.addownload.DownloadTaskManager(); return getInstanceInstance; }
    public void handleDownloadFinished(android.content.Context p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1) { }
}

// Stand-in for com.ss.android.downloadlib.addownload.DownloadRecordManager of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.addownload;

public class DownloadRecordManager {
    private static com.ss.android.downloadlib.addownload.DownloadRecordManager getInstanceInstance;
    public static synchronized com.ss.android.downloadlib.addownload.DownloadRecordManager getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.ss.android.downloadlib.addownload.DownloadRecordManager(); return getInstanceInstance; }
    public void record(com.ss.android.socialbase.downloader.model.DownloadInfo p0, java.lang.Object p1, java.lang.Object p2, java.lang.Object p3, java.lang.Object p4, java.lang.Object p5, java.lang.Object p6) { }
}

// Stand-in for com.ss.android.socialbase.downloader.downloader.Downloader of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.downloader;

public class Downloader {
    private static com.ss.android.socialbase.downloader.downloader.Downloader getInstanceInstance;
    public static synchronized com.ss.android.socialbase.downloader.downloader.Downloader getInstance(android.content.Context p0) { if (getInstanceInstance == null) getInstanceInstance = new com.ss.android.socialbase.downloader.downloader.Downloader(); return getInstanceInstance; }
    public com.ss.android.socialbase.downloader.model.DownloadInfo getDownloadInfo(int p0) { return null; }
}

/*
 * Each batch of DownloadRequests comes with an int task id, the same kind of id cancelDownloadSync
 * takes; progress of startDownload and deferredDownload comes back through a DownloadCallback, and
 * split info through a ResponseCallBack.
 */
package mivevan.android.appbundle.core.splitdownload;

import java.util.List;

/**
 * Downloads split APKs and split info for the split framework.
 */
public interface Downloader {

    void startDownload(int taskId, List<DownloadRequest> requests, DownloadCallback callback);

    void deferredDownload(int taskId, List<DownloadRequest> requests, DownloadCallback callback, boolean usingMobileDataPermitted);

    void startDownloadSplitInfo(String url, ResponseCallBack callback);

    boolean cancelDownloadSync(int taskId);

    long getDownloadSizeThresholdWhenUsingMobileData();

    boolean isDeferredDownloadOnlyWhenUsingWifiData();

    long calculateDownloadSize(List<DownloadRequest> requests, long totalSize);

    boolean isValid();
}

// Stand-in for com.ss.android.socialbase.downloader.depend.DownloadCompletionHandler of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface DownloadCompletionHandler {
    default void handle(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws com.ss.android.socialbase.downloader.exception.BaseException {}
    default boolean needHandle(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
}

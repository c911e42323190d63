// Stand-in for com.ss.android.socialbase.downloader.depend.x of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface x {
    default boolean u(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
    default boolean gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
    default boolean fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
}

// Stand-in for com.ss.android.socialbase.downloader.depend.w of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface w {
    default void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws com.ss.android.socialbase.downloader.exception.BaseException {}
    default boolean gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
}

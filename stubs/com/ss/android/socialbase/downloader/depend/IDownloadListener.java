// Stand-in for com.ss.android.socialbase.downloader.depend.IDownloadListener of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadListener {
    default void a(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void g(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) { }
    default void i(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) { }
    default void b(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void h(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) { }
    default void e(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void c(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void j(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void f(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void k(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    default void d(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
}

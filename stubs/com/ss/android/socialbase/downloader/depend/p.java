// Stand-in for com.ss.android.socialbase.downloader.depend.p of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class p {
    public void on(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) { }
    public void u(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) { }
    public void gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) { }
    public void o(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void eb(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void xx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void u(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void p(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void qa(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public static class fx extends com.ss.android.socialbase.downloader.depend.p {
    }
    public int fx() { return 0; }
}

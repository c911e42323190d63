// Stand-in for com.ss.android.socialbase.downloader.depend.p of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

/**
 * Each download callback here has an empty body taking the task's DownloadInfo, some also a
 * BaseException; fx() returns a fixed 0, and the nested fx subclass adds nothing.
 */
public class p {
    public void on(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) throws android.os.RemoteException { }
    public void u(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) throws android.os.RemoteException { }
    public void gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) throws android.os.RemoteException { }
    public void o(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void eb(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void xx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void u(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void p(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void qa(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException { }
    public static class fx extends com.ss.android.socialbase.downloader.depend.p {
    }
    public int fx() throws android.os.RemoteException { return 0; }
}

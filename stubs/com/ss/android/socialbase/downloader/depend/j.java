// Stand-in for com.ss.android.socialbase.downloader.depend.j of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class j {
    public static class fx {
    }
    public boolean u(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
    public boolean gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
    public boolean fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
}

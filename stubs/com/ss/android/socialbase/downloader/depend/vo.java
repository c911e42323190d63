// Stand-in for com.ss.android.socialbase.downloader.depend.vo of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class vo {
    public static class fx {
    }
    public void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { }
    public boolean gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0) { return false; }
}

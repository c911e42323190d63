// Stand-in for com.ss.android.socialbase.downloader.depend.qa of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class qa {
    public static class fx {
    }
    public void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1, int p2) { }
}

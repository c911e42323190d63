// Stand-in for com.ss.android.socialbase.downloader.depend.l of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface l {
    default void fx(int p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1, java.lang.String p2, java.lang.String p3) {}
    default boolean fx(boolean p0) { return false; }
    default java.lang.String fx() { return null; }
}

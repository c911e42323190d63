// Stand-in for com.ss.android.socialbase.downloader.depend.IDownloadInterceptor of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public interface IDownloadInterceptor {
    default boolean a() { return false; }
}

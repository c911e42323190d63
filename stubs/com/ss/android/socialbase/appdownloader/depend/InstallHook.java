// Stand-in for com.ss.android.socialbase.appdownloader.depend.InstallHook of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader.depend;

public interface InstallHook {
    default void intercept(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.appdownloader.depend.InstallHookCallback p1) {}
}

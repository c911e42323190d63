// Stand-in for com.ss.android.socialbase.appdownloader.AppDownloadUtils of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader;

public class AppDownloadUtils {
    public static android.content.pm.PackageInfo getPackageInfo(java.lang.Object p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1, java.lang.Object p2, java.lang.Object p3) { return null; }
}

// Stand-in for com.ss.android.socialbase.appdownloader.depend.AppNotificationListener of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.appdownloader.depend;

public interface AppNotificationListener {
    default void showMessage(android.content.Context p0, java.lang.String p1) {}
    default void onNotificationClick(int p0, int p1, java.lang.String p2, int p3, long p4) {}
    default void onNotificationEvent(int p0, int p1, java.lang.String p2, java.lang.String p3, java.lang.String p4) {}
    default boolean interceptNotification(int p0, boolean p1) { return false; }
    default void onDownloadCanceled(com.ss.android.socialbase.downloader.model.DownloadInfo p0) {}
    default boolean forbidInvalidFileInstall() { return false; }
}

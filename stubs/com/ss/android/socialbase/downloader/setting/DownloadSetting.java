// Stand-in for com.ss.android.socialbase.downloader.setting.DownloadSetting of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.setting;

public class DownloadSetting {
    /** No settings are fetched from the ad service here: every read gives its default. */
    public int optInt(java.lang.String p0, int p1) { return p1; }
    private static com.ss.android.socialbase.downloader.setting.DownloadSetting globalInstance;
    public static synchronized com.ss.android.socialbase.downloader.setting.DownloadSetting global() { if (globalInstance == null) globalInstance = new com.ss.android.socialbase.downloader.setting.DownloadSetting(); return globalInstance; }
    public static com.ss.android.socialbase.downloader.setting.DownloadSetting obtain(java.lang.Object p0) { return new com.ss.android.socialbase.downloader.setting.DownloadSetting(); }
    public boolean optBoolean(java.lang.String p0, boolean p1) { return p1; }
}

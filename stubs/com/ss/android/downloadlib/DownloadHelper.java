// Stand-in for com.ss.android.downloadlib.DownloadHelper of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib;

public class DownloadHelper {
    private static com.ss.android.downloadlib.DownloadHelper getInstanceInstance;
    public static synchronized com.ss.android.downloadlib.DownloadHelper getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.ss.android.downloadlib.DownloadHelper(); return getInstanceInstance; }
    public static void handleDownloadingClick(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.downloadad.api.model.AdDownloadModel p1) { }
    public static org.json.JSONObject buildDownloadExtra(org.json.JSONObject p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1) { return null; }
    public static void appendDownloadInfo(org.json.JSONObject p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1) { }
    public void handleMessage(java.lang.String p0) { }
}

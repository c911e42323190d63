// Stand-in for com.ss.android.downloadlib.event.AdEventHandler of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.event;

public class AdEventHandler {
    private static com.ss.android.downloadlib.event.AdEventHandler getInstanceInstance;
    public static synchronized com.ss.android.downloadlib.event.AdEventHandler getInstance() { if (getInstanceInstance == null) getInstanceInstance = new com.ss.android.downloadlib.event.AdEventHandler(); return getInstanceInstance; }
    public void sendEvent(java.lang.String p0, java.lang.String p1, org.json.JSONObject p2, com.ss.android.downloadad.api.model.AdDownloadModel p3) { }
    public <R> R sendEvent(java.lang.String p0, java.lang.String p1, java.lang.Object p2, com.ss.android.downloadad.api.model.AdDownloadModel p3) { return null; }
    public <R> R sendEvent(java.lang.Object p0, java.lang.String p1, org.json.JSONObject p2, com.ss.android.downloadad.api.model.AdDownloadModel p3) { return null; }
    public void sendLabelEvent(java.lang.String p0, org.json.JSONObject p1, com.ss.android.downloadad.api.model.AdDownloadModel p2) { }
    public void sendCancelEvent(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1) { }
}

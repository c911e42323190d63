// Stand-in for com.ss.android.downloadlib.addownload.GlobalConfig of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.addownload;

public class GlobalConfig {
    public static org.json.JSONObject sDefaultJson;
    /** No download settings are fetched from the ad service here: an empty set. */
    public static org.json.JSONObject getDownloadSettings() { return new org.json.JSONObject(); }
    public static <R> R getDownloadUIFactory() { return null; }
    public static android.content.Context getContext() { return null; }
}

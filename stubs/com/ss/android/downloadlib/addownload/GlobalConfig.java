// Stand-in for com.ss.android.downloadlib.addownload.GlobalConfig of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.addownload;

public class GlobalConfig {
    public static org.json.JSONObject sDefaultJson;
    public static <R> R getDownloadSettings() { return null; }
    public static <R> R getDownloadUIFactory() { return null; }
    public static android.content.Context getContext() { return null; }
}

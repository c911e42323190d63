// Stand-in for com.ss.android.downloadlib.addownload.GlobalConfig of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.addownload;

public class GlobalConfig {
    public static org.json.JSONObject sDefaultJson;
    /** No download settings are fetched from the ad service here: an empty set. */
    public static org.json.JSONObject getDownloadSettings() { return new org.json.JSONObject(); }
    /** Shows the download SDK's dialogs. */
    public interface DownloadUIFactory {
        android.app.Dialog showAlertDialog(java.lang.Object dialogInfo);
    }
    /** No download UI is shown for ads here: the factory opens no dialog. */
    private static final DownloadUIFactory UI_FACTORY = dialogInfo -> null;
    public static DownloadUIFactory getDownloadUIFactory() { return UI_FACTORY; }
    public static android.content.Context getContext() { return null; }
}

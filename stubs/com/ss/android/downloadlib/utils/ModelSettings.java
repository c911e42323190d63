// Stand-in for com.ss.android.downloadlib.utils.ModelSettings of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.downloadlib.utils;

public class ModelSettings {
    public static com.ss.android.downloadlib.utils.ModelSettings of(com.ss.android.downloadad.api.model.AdDownloadModel p0) { return new com.ss.android.downloadlib.utils.ModelSettings(); }
    public int optInt(java.lang.String p0, int p1) { return 0; }
}

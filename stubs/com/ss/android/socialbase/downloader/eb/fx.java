// Stand-in for com.ss.android.socialbase.downloader.eb.fx of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.eb;

public class fx {
    public void b(java.lang.String p0, int p1) { }
    public static com.ss.android.socialbase.downloader.eb.fx g(org.json.JSONObject p0) { return new com.ss.android.socialbase.downloader.eb.fx(); }
    public static com.ss.android.socialbase.downloader.eb.fx d(java.lang.Object p0) { return new com.ss.android.socialbase.downloader.eb.fx(); }
}

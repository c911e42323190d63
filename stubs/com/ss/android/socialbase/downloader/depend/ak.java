// Stand-in for com.ss.android.socialbase.downloader.depend.ak of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class ak {
    public java.lang.String gs() { return null; }
    public void a(org.json.JSONObject p0) { }
}

// Stand-in for com.ss.android.socialbase.downloader.depend.eb of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class eb {
    public static class fx {
    }
    public android.net.Uri fx(java.lang.String p0, java.lang.String p1) { return null; }
}

// Stand-in for com.ss.android.socialbase.downloader.depend.nh of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class nh {
    public static class fx {
    }
    public java.lang.String fx() { return null; }
    public int[] gs() { return null; }
    public void fx(java.lang.String p0) { }
}

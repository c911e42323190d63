// Stand-in for com.ss.android.socialbase.downloader.depend.y of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class y {
    public static class fx {
    }
    public boolean fx(java.lang.Object p0) { return false; }
}

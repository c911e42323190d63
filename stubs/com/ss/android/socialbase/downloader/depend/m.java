// Stand-in for com.ss.android.socialbase.downloader.depend.m of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class m {
    public static class fx {
    }
    public boolean fx(long p0, long p1, java.lang.Object p2) { return false; }
}

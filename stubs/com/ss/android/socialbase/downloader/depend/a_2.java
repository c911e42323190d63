// Stand-in for com.ss.android.socialbase.downloader.depend.a_2 of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class a_2 {
    public static class fx {
    }
    public long fx(int p0, int p1) { return 0; }
}

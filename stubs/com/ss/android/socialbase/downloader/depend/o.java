// Stand-in for com.ss.android.socialbase.downloader.depend.o of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class o {
    public static class fx {
    }
    public int fx(long p0) { return 0; }
}

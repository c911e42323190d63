// Stand-in for com.ss.android.socialbase.downloader.depend.q of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class q {
    public static class fx {
    }
    public void fx() { }
}

// Stand-in for com.ss.android.socialbase.downloader.depend.xx of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class xx {
    public static class fx {
    }
    public boolean fx() { return false; }
}

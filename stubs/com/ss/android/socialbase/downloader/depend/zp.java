// Stand-in for com.ss.android.socialbase.downloader.depend.zp of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class zp {
    public static class fx {
    }
    public void fx(java.util.List p0) { }
    public boolean fx() { return false; }
}

// Stand-in for com.ss.android.socialbase.downloader.depend.gz of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class gz {
    public static class fx extends com.ss.android.socialbase.downloader.depend.gz {
    }
    public void fx(int p0, int p1) throws android.os.RemoteException { }
}

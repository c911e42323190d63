// Stand-in for com.ss.android.socialbase.downloader.depend.qw of the ByteDance ad download SDK (not served); members are the ones the code calls.
package com.ss.android.socialbase.downloader.depend;

public class qw {
    public void fx(int p0, com.ss.android.socialbase.downloader.model.DownloadInfo p1, java.lang.String p2, java.lang.String p3) throws android.os.RemoteException { }
    public boolean fx(boolean p0) throws android.os.RemoteException { return false; }
    public java.lang.String fx() throws android.os.RemoteException { return null; }
    public static class fx extends com.ss.android.socialbase.downloader.depend.qw {
    }
}

// Stand-in for com.ss.android.socialbase.downloader.depend.nh of the ByteDance ad download SDK (not served): a remote (binder) callback interface, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface nh {
    java.lang.String fx() throws android.os.RemoteException;
    int[] gs() throws android.os.RemoteException;
    void fx(java.lang.String p0) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements nh {
    }
}

// Stand-in for com.ss.android.socialbase.downloader.depend.a_2 of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface a_2 {
    long fx(int p0, int p1) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements a_2 {
    }
}

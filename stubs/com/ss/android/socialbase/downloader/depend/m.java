// Stand-in for com.ss.android.socialbase.downloader.depend.m of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface m {
    boolean fx(long p0, long p1, q p2) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements m {
    }
}

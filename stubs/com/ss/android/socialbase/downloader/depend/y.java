// Stand-in for com.ss.android.socialbase.downloader.depend.y of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface y {
    boolean fx(zp p0) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements y {
    }
}

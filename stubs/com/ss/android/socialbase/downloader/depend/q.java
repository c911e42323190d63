// Stand-in for com.ss.android.socialbase.downloader.depend.q of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface q {
    void fx() throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements q {
    }
}

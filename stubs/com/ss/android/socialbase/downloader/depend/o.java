// Stand-in for com.ss.android.socialbase.downloader.depend.o of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface o {
    int fx(long p0) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements o {
    }
}

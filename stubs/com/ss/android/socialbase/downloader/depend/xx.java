// Stand-in for com.ss.android.socialbase.downloader.depend.xx of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface xx {
    boolean fx() throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements xx {
    }
}

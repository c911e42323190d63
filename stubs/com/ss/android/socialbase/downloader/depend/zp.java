// Stand-in for com.ss.android.socialbase.downloader.depend.zp of the ByteDance ad download SDK (not served): a remote (binder) callback interface, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface zp {
    void fx(java.util.List<String> p0) throws android.os.RemoteException;
    boolean fx() throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements zp {
    }
}

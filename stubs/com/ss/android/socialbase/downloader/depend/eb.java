// Stand-in for com.ss.android.socialbase.downloader.depend.eb of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface eb {
    android.net.Uri fx(String p0, String p1) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements eb {
    }
}

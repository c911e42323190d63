// Stand-in for com.ss.android.socialbase.downloader.depend.qa of the ByteDance ad download SDK (not served): a remote (binder) callback interface with one call, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface qa {
    void fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0, com.ss.android.socialbase.downloader.exception.BaseException p1, int p2) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements qa {
    }
}

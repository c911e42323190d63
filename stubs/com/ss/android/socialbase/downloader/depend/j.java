// Stand-in for com.ss.android.socialbase.downloader.depend.j of the ByteDance ad download SDK (not served): a remote (binder) callback interface, and its local stub base.
package com.ss.android.socialbase.downloader.depend;

public interface j {
    boolean u(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException;
    boolean gs(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException;
    boolean fx(com.ss.android.socialbase.downloader.model.DownloadInfo p0) throws android.os.RemoteException;

    abstract class fx extends android.os.Binder implements j {
    }
}

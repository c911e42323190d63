/*
 * Implements the local w on top of a remote vo. Its two methods handle a failed remote call in
 * different ways.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.vo;
import com.ss.android.socialbase.downloader.depend.w;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class TaskCallbackAdapter implements w {

    final vo delegate;

    TaskCallbackAdapter(vo delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx(DownloadInfo downloadInfo) throws BaseException {
        try {
            delegate.fx(downloadInfo);
        } catch (RemoteException e) {
            // A RemoteException is not swallowed here. It is rethrown as BaseException with code
            // 1008 and the original kept as cause, so the failure reaches the local caller as a
            // download error.
            throw new BaseException(1008, e);
        }
    }

    @Override
    public boolean gs(DownloadInfo downloadInfo) {
        try {
            return delegate.gs(downloadInfo);
        } catch (RemoteException e) {
            // Unlike fx above, this check prints the error and answers false.
            e.printStackTrace();
        }
        return false;
    }
}

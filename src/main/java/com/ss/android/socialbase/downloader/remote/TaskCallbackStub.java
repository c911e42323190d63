/*
 * Lets the remote side use a local w. Checked BaseExceptions from the delegate are turned into
 * unchecked ones.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.vo;
import com.ss.android.socialbase.downloader.depend.w;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class TaskCallbackStub extends vo.fx {

    final w delegate;

    TaskCallbackStub(w delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx(DownloadInfo downloadInfo) throws RemoteException {
        try {
            delegate.fx(downloadInfo);
        } catch (BaseException e) {
            // The method may throw only RemoteException among checked exceptions, so a
            // BaseException is rethrown as IllegalArgumentException with the original kept as
            // cause.
            throw new IllegalArgumentException(e);
        }
    }

    @Override
    public boolean gs(DownloadInfo downloadInfo) throws RemoteException {
        return delegate.gs(downloadInfo);
    }
}

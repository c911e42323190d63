/*
 * Does the reverse of ErrorCallbackAdapter: it passes all three arguments straight to the local
 * dj. There is no null check here, so a null downloadInfo reaches the delegate as it is, and
 * exceptions pass on to the caller.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.dj;
import com.ss.android.socialbase.downloader.depend.qa;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class ErrorCallbackStub extends qa.fx {

    final dj delegate;

    ErrorCallbackStub(dj delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx(DownloadInfo downloadInfo, BaseException baseException, int scene) throws RemoteException {
        delegate.fx(downloadInfo, baseException, scene);
    }
}

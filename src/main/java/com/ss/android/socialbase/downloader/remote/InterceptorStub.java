/*
 * Lets the remote side use a local x: the three DownloadInfo checks u, gs and fx go to the methods
 * of the same name, and their answers come back unchanged. LocalInterceptorAdapter is the reverse
 * wrapper. Exceptions from the delegate are not caught here.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.j;
import com.ss.android.socialbase.downloader.depend.x;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class InterceptorStub extends j.fx {

    final x delegate;

    InterceptorStub(x delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean u(DownloadInfo downloadInfo) throws RemoteException {
        return delegate.u(downloadInfo);
    }

    @Override
    public boolean gs(DownloadInfo downloadInfo) throws RemoteException {
        return delegate.gs(downloadInfo);
    }

    @Override
    public boolean fx(DownloadInfo downloadInfo) throws RemoteException {
        return delegate.fx(downloadInfo);
    }
}

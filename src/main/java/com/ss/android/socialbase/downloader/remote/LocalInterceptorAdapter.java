/*
 * Adapts a j to the x interface by forwarding each of the three DownloadInfo checks to the wrapped
 * object and returning its answer unchanged. A RemoteException from the delegate is printed and
 * turned into false, so callers of x never see that checked exception.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.j;
import com.ss.android.socialbase.downloader.depend.x;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class LocalInterceptorAdapter implements x {

    final j delegate;

    LocalInterceptorAdapter(j delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean u(DownloadInfo downloadInfo) {
        try {
            return delegate.u(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only after a RemoteException, so a failed call reads as false.
        return false;
    }

    @Override
    public boolean gs(DownloadInfo downloadInfo) {
        try {
            return delegate.gs(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean fx(DownloadInfo downloadInfo) {
        try {
            return delegate.fx(downloadInfo);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}

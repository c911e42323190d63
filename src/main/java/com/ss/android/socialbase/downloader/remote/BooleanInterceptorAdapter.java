/*
 * Lets a local caller use a remote boolean check through the IDownloadInterceptor interface. A
 * RemoteException is printed and turned into a false answer instead of being thrown.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.xx;

final class BooleanInterceptorAdapter implements IDownloadInterceptor {

    final xx delegate;

    BooleanInterceptorAdapter(xx delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean a() {
        try {
            return delegate.fx();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Reached only when the remote call has thrown, so a failed call reads the same as a
        // remote false.
        return false;
    }
}

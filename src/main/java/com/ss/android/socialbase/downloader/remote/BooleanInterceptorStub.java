/*
 * Does the reverse of BooleanInterceptorAdapter: it lets the remote side reach a local
 * IDownloadInterceptor by forwarding fx() to a(). Any exception from the delegate passes on to the
 * caller.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.depend.xx;

final class BooleanInterceptorStub extends xx.fx {

    final IDownloadInterceptor delegate;


    BooleanInterceptorStub(IDownloadInterceptor delegate) {
        this.delegate = delegate;
    }


    @Override
    public boolean fx() throws RemoteException {
        return delegate.a();
    }
}

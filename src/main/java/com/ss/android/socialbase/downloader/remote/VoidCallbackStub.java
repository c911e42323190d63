/*
 * Lets the remote side use a local nx; ProgressCallbackAdapter creates it, and fx() calls the
 * delegate directly.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.nx;
import com.ss.android.socialbase.downloader.depend.q;

final class VoidCallbackStub extends q.fx {

    final nx delegate;

    VoidCallbackStub(nx delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx() throws RemoteException {
        delegate.fx();
    }
}

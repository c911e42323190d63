/*
 * Implements the local nx on top of a remote q. fx() makes the remote call and only prints a
 * RemoteException, so the caller gets no sign of failure.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.nx;
import com.ss.android.socialbase.downloader.depend.q;

final class VoidCallbackAdapter implements nx {

    final q delegate;

    VoidCallbackAdapter(q delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx() {
        try {
            delegate.fx();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

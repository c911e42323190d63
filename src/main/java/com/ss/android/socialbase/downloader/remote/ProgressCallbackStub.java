/*
 * Does the reverse of ProgressCallbackAdapter: the incoming q is wrapped in a VoidCallbackAdapter
 * so the local h receives an nx. The boolean result comes back unchanged.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.h;
import com.ss.android.socialbase.downloader.depend.m;
import com.ss.android.socialbase.downloader.depend.q;

final class ProgressCallbackStub extends m.fx {

    final h delegate;

    ProgressCallbackStub(h delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean fx(long lastDownloadSpeed, long downloadedSize, q callback) throws RemoteException {
        return delegate.a(lastDownloadSpeed, downloadedSize, callback == null ? null : new VoidCallbackAdapter(callback));
    }
}

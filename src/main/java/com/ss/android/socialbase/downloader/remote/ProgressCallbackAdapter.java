/*
 * Implements the local h on top of a remote m. The nested nx callback is wrapped in a
 * VoidCallbackStub before it crosses, with null staying null. Both long values pass unchanged, and
 * a RemoteException yields false.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.h;
import com.ss.android.socialbase.downloader.depend.m;
import com.ss.android.socialbase.downloader.depend.nx;

final class ProgressCallbackAdapter implements h {

    final m delegate;

    ProgressCallbackAdapter(m delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean a(long lastDownloadSpeed, long downloadedSize, nx callback) {
        try {
            return delegate.fx(lastDownloadSpeed, downloadedSize, callback == null ? null : new VoidCallbackStub(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

}

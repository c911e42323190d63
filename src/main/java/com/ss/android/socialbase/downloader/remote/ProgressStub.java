/*
 * Lets the remote side use a local xx: fx(progress) returns the delegate's int directly.
 * DownloadBridge.toRemoteTask creates a new one on each gs() call.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.downloader.xx;

final class ProgressStub extends o.fx {

    final xx delegate;

    ProgressStub(xx delegate) {
        this.delegate = delegate;
    }

    @Override
    public int fx(long progress) throws RemoteException {
        return delegate.fx(progress);
    }
}

/*
 * Lets the remote side use a local d: fx(percent, risk) returns the delegate's long unchanged, and
 * its exceptions pass on to the caller.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.a_2;
import com.ss.android.socialbase.downloader.downloader.d;

final class LongCallbackStub extends a_2.fx {

    final d delegate;

    LongCallbackStub(d delegate) {
        this.delegate = delegate;
    }

    @Override
    public long fx(int percent, int risk) throws RemoteException {
        return delegate.fx(percent, risk);
    }
}

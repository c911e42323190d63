/*
 * Implements the local d on top of a remote a_2. It passes percent and risk through and returns
 * the remote long, or 0 when the call throws RemoteException.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.a_2;
import com.ss.android.socialbase.downloader.downloader.d;

final class LongCallbackAdapter implements d {

    final a_2 delegate;

    LongCallbackAdapter(a_2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public long fx(int percent, int risk) {
        try {
            return delegate.fx(percent, risk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

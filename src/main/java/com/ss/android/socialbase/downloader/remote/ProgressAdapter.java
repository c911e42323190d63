/*
 * Implements the local xx on top of a remote o. fx(progress) sends the long across and returns the
 * remote int, or 0 when the call fails with RemoteException.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.o;
import com.ss.android.socialbase.downloader.downloader.xx;

final class ProgressAdapter implements xx {

    final o delegate;

    ProgressAdapter(o delegate) {
        this.delegate = delegate;
    }

    @Override
    public int fx(long progress) {
        try {
            return delegate.fx(progress);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }
}

/*
 * Implements the local b on top of a remote zp. The URL list is passed across as given, and fx()
 * returns the remote answer, with a RemoteException turned into false.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.b;
import com.ss.android.socialbase.downloader.depend.zp;

import java.util.List;

final class ListCallbackAdapter implements b {

    final zp delegate;

    ListCallbackAdapter(zp delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx(List<String> invalidUrls) {
        // A failure while sending the list is only printed, so the caller cannot tell that the
        // list was not delivered.
        try {
            delegate.fx(invalidUrls);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean fx() {
        try {
            return delegate.fx();
        } catch (RemoteException e) {
            e.printStackTrace();
            return false;
        }
    }
}

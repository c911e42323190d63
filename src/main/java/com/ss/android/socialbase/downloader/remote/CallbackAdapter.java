/*
 * Presents a remote callback as a local v. Before the local list callback crosses over, a() wraps
 * it in a ListCallbackStub, so each side of the call sees its own type. A RemoteException yields
 * false.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.b;
import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.depend.y;

final class CallbackAdapter implements v {

    final y delegate;

    CallbackAdapter(y delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean a(b callback) {
        try {
            // A null callback stays null rather than being wrapped.
            return delegate.fx(callback == null ? null : new ListCallbackStub(callback));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }
}

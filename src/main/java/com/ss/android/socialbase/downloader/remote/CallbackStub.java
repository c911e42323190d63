/*
 * Does the reverse of CallbackAdapter: fx() wraps the incoming callback in a ListCallbackAdapter
 * before the local delegate sees it. Null passes through unwrapped, and exceptions are not caught.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.v;
import com.ss.android.socialbase.downloader.depend.y;
import com.ss.android.socialbase.downloader.depend.zp;

final class CallbackStub extends y.fx {

    final v delegate;

    CallbackStub(v delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean fx(zp callback) throws RemoteException {
        return delegate.a(callback == null ? null : new ListCallbackAdapter(callback));
    }
}

/*
 * Lets the remote side use a local b. Both methods forward directly, and unlike the other stubs in
 * this package they declare no RemoteException.
 */
package com.ss.android.socialbase.downloader.remote;

import com.ss.android.socialbase.downloader.depend.b;
import com.ss.android.socialbase.downloader.depend.zp;

import java.util.List;

final class ListCallbackStub extends zp.fx {

    final b delegate;

    ListCallbackStub(b delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx(List<String> invalidUrls) {
        delegate.fx(invalidUrls);
    }

    @Override
    public boolean fx() {
        return delegate.fx();
    }
}

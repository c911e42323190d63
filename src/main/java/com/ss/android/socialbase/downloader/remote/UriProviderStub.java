/*
 * Lets the remote side use a local IDownloadFileUriProvider; it is built by
 * DownloadBridge.toRemoteUriProvider and toRemoteTask. fx passes both names to a() and returns its
 * Uri unchanged, including null.
 */
package com.ss.android.socialbase.downloader.remote;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.eb;

final class UriProviderStub extends eb.fx {

    final IDownloadFileUriProvider delegate;

    UriProviderStub(IDownloadFileUriProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Uri fx(String saveDir, String saveName) throws RemoteException {
        return delegate.a(saveDir, saveName);
    }

}

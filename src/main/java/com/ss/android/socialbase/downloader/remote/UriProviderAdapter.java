/*
 * Implements the local IDownloadFileUriProvider on top of a remote eb. a(saveDir, saveName) asks
 * the remote side for the Uri and returns null when the call throws RemoteException.
 */
package com.ss.android.socialbase.downloader.remote;

import android.net.Uri;
import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;
import com.ss.android.socialbase.downloader.depend.eb;

final class UriProviderAdapter implements IDownloadFileUriProvider {

    final eb delegate;

    UriProviderAdapter(eb delegate) {
        this.delegate = delegate;
    }

    @Override
    public Uri a(String saveDir, String saveName) {
        try {
            return delegate.fx(saveDir, saveName);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

}

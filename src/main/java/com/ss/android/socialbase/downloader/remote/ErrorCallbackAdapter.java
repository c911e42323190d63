/*
 * Lets a local caller send error reports (info, exception and scene) to a remote delegate. Any
 * RemoteException is printed and dropped.
 */
package com.ss.android.socialbase.downloader.remote;

import android.os.RemoteException;

import com.ss.android.socialbase.downloader.depend.dj;
import com.ss.android.socialbase.downloader.depend.qa;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

final class ErrorCallbackAdapter implements dj {

    final qa delegate;

    ErrorCallbackAdapter(qa delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fx(DownloadInfo downloadInfo, BaseException baseException, int scene) {
        // A report without a DownloadInfo is not forwarded at all, so the remote side receives
        // only reports that have one.
        if (downloadInfo == null) {
            return;
        }
        try {
            delegate.fx(downloadInfo, baseException, scene);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}

package com.zenvelix.android.so.fremoter.listener;

import com.zenvelix.android.so.fremoter.RemoteObject;

/**
 * Hears how the download and load of a remote object goes. Error codes: 1 download failed, 2 the
 * file could not be read, 3 bad arguments, 4 no config for the name.
 */
public interface IRemoterListener {
    void onStartDownload(RemoteObject remoteObject);

    void onProgress(int progress, long size);

    void onDownloadDone(RemoteObject remoteObject);

    /** The bytes of a downloaded file (unzipped if it is an archive). */
    void onLoadDone(byte[] data);

    void onFailed(int errorCode, String message);
}

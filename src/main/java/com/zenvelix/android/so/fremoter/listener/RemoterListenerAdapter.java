/*
 * Gives every IRemoterListener callback an empty body, so a listener that needs only onFailed,
 * say, extends this and overrides just that one.
 */
package com.zenvelix.android.so.fremoter.listener;

import com.zenvelix.android.so.fremoter.RemoteObject;

/**
 * A listener that ignores every event; subclasses override those they need.
 */
public class RemoterListenerAdapter implements IRemoterListener {
    @Override
    public void onStartDownload(RemoteObject remoteObject) {
    }

    @Override
    public void onProgress(int progress, long size) {
    }

    @Override
    public void onDownloadDone(RemoteObject remoteObject) {
    }

    @Override
    public void onLoadDone(byte[] data) {
    }

    @Override
    public void onFailed(int errorCode, String message) {
    }
}

package com.zenvelix.android.so.fremoter;

import com.zenvelix.android.so.fremoter.listener.IRemoterListener;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A file fetched at run time: its name, url, md5 and size, where it was stored (filePath), whether
 * to load it once downloaded, and the listener told of its progress. status is 0 new, 1
 * downloading, 2 downloaded.
 */
public class RemoteObject {
    public String name;
    public String url;
    public String md5;
    public long size;
    public String filePath;
    public boolean autoload;
    public RemoteGroup group = RemoteGroup.File;
    public IRemoterListener listener;
    public final AtomicInteger status = new AtomicInteger(0);

    public boolean hasListener() {
        return listener != null;
    }

    public void onStartDownload() {
        status.set(1);
        if (listener != null) {
            listener.onStartDownload(this);
        }
    }

    public void onProgress(int progress, long size) {
        if (listener != null) {
            listener.onProgress(progress, size);
        }
    }

    public void onDownloadDone() {
        status.set(2);
        if (listener != null) {
            listener.onDownloadDone(this);
        }
    }

    public void onLoadDone(byte[] data) {
        if (listener != null) {
            listener.onLoadDone(data);
        }
    }

    public void onFailed(int errorCode, String message) {
        status.set(0);
        if (listener != null) {
            listener.onFailed(errorCode, message);
        }
    }

    /** Reads the downloaded file and hands its bytes to the listener. */
    public void load() {
        FRemoter.getInstance().loadFile(filePath, this);
    }
}

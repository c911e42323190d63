/*
 * Fetching is split by kind into libraries, plain files and images; downloads pause or resume one
 * at a time or all together.
 */
package com.zenvelix.android.so.fremoter.downloader;

import com.zenvelix.android.so.fremoter.RemoteObject;
import com.zenvelix.android.so.fremoter.SoObject;

/**
 * Fetches remote objects for FRemoter.
 */
public interface IDownloader {
    void downloadSo(SoObject soObject);

    void downloadFile(RemoteObject remoteObject);

    void downloadImage(RemoteObject remoteObject);

    void pause(RemoteObject remoteObject);

    void resume(RemoteObject remoteObject);

    void pauseAll();

    void resumeAll();
}

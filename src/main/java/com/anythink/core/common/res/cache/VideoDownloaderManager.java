/*
 * Keeps one VideoDownloader per URL in a process-wide singleton, creating it on first request and
 * forwarding start and resume calls by URL. All map access goes through synchronized methods on
 * the single instance, so lookup and creation don't race, and getInstance uses double-checked
 * locking on a volatile field. Starting or resuming does nothing for an empty URL or one without a
 * registered downloader, so getDownloader has to be called first.
 */
package com.anythink.core.common.res.cache;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class VideoDownloaderManager {
    private static volatile VideoDownloaderManager instance;

    private final Map<String, VideoDownloader> downloaders = new HashMap<>();

    private VideoDownloaderManager() {
    }

    public static VideoDownloaderManager getInstance() {
        if (instance == null) {
            synchronized (VideoDownloaderManager.class) {
                if (instance == null) {
                    instance = new VideoDownloaderManager();
                }
            }
        }
        return instance;
    }

    public final synchronized VideoDownloader getDownloader(String url) {
        VideoDownloader downloader = downloaders.get(url);
        if (downloader != null) {
            return downloader;
        }
        downloader = new VideoDownloader(url);
        downloaders.put(url, downloader);
        return downloader;
    }

    public final synchronized void removeDownloader(String url) {
        if (downloaders != null && !TextUtils.isEmpty(url)) {
            downloaders.remove(url);
        }
    }

    public final synchronized void startDownloader(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        VideoDownloader downloader = downloaders.get(url);
        if (downloader != null) {
            // Starting through the manager always uses pauseAndStart, whose flag keeps
            // shouldDownload true until resume.
            downloader.pauseAndStart();
        }
    }

    public final synchronized void resumeDownloader(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        VideoDownloader downloader = downloaders.get(url);
        if (downloader != null) {
            downloader.resume();
        }
    }
}

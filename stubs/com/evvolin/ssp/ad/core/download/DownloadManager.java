// Stand-in for com.evvolin.ssp.ad.core.download.DownloadManager of the ad SSP SDK (not served): the ad media cache proxy. It caches nothing: a url is played from where it is, and no cache progress is ever reported.
package com.evvolin.ssp.ad.core.download;

import com.evvolin.ssp.ad.core.download.listener.CacheAvailableListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public static DownloadManager instance;

    private final android.content.Context context;
    private final List<CacheAvailableListener> listeners = new CopyOnWriteArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private DownloadManager(android.content.Context context) { this.context = context; }

    public static synchronized void init(android.content.Context context) {
        if (instance == null) instance = new DownloadManager(context);
    }

    public boolean isCached(String url) { return false; }

    public String getCachePath(String url) { return url; }

    public void registerCacheListener(CacheAvailableListener listener, String url) { listeners.add(listener); }

    public void unregisterCacheListener(CacheAvailableListener listener) { listeners.remove(listener); }

    public ExecutorService getExecutor() { return executor; }
}

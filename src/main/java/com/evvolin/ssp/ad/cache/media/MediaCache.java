/*
 * Media resource cache that resolves a URL to a local file path and reports through a
 * CacheListener. download answers at once when DownloadManager already has the URL cached or a
 * hash-named file exists in the cache directory. Otherwise it arms a 10 s timeout on a new
 * CacheHandler, registers an AvailabilityWatcher, and runs a PlayerPrepareTask on
 * DownloadManager's executor. The handler, player and completed fields are shared state that the
 * watcher and task read and write.
 */
package com.evvolin.ssp.ad.cache.media;

import android.media.MediaPlayer;

import com.evvolin.ssp.ad.cache.Loadable;
import com.evvolin.ssp.ad.cache.ResourceCache;
import com.evvolin.ssp.ad.core.download.DownloadManager;
import com.evvolin.ssp.ad.shake.AdLogger;
import com.evvolin.ssp.ad.shake.DeviceUtils;
import com.evvolin.ssp.ad.shake.ErrorUtil;
import com.evvolin.ssp.ad.shake.PathLocator;

import java.io.File;

public class MediaCache extends ResourceCache implements Loadable {
    ResourceCache.CacheHandler handler;
    MediaPlayer player;
    boolean completed = false;

    private File buildCacheFile(String url) {
        File folder = PathLocator.getCacheDir(DeviceUtils.sContext);
        // The file name is the decimal url.hashCode(), which can be negative, e.g. "-1234".
        return new File(folder, "" + url.hashCode());
    }

    public File getCachedFile(String url) {
        // Returns null when no file exists for the URL.
        return buildCacheFile(url).exists() ? buildCacheFile(url) : null;
    }


    public void download(String url, ResourceCache.CacheListener listener) {
        AdLogger.e("download timer started :" + 10000 + url);
        try {
            if (null == DownloadManager.instance) {
                DownloadManager.init(DeviceUtils.sContext);
            }

            if (DownloadManager.instance.isCached(url)) {
                // On this route the listener is called synchronously on the caller's thread, with
                // no handler or timeout, and localOrNetwork is true.
                listener.onSuccess(this, url, DownloadManager.instance.getCachePath(url), true);
                AdLogger.e("download timer ahead return :" + 10000 + url);
            } else {
                // Each call creates a new handler, so the watcher and timeout report to this
                // call's listener.
                handler = new CacheHandler(listener);
                handler.sendMessageDelayed(createErrorMessage(ErrorUtil.ErrorFactory.createAdError(3, "请求超时")), 10000);

                File cacheFile = buildCacheFile(url);
                if (cacheFile.exists()) {
                    // Cancels the timeout that was just scheduled, because the file is already on
                    // disk.
                    handler.removeCallbacksAndMessages(null);
                    listener.onSuccess(this, url, buildCacheFile(url).getAbsolutePath(), false);
                } else {
                    // The watcher is registered before the player task starts, so early progress
                    // reports are not missed.
                    DownloadManager.instance.registerCacheListener(new AvailabilityWatcher(this, 10000), url);
                    try {
                        DownloadManager.instance.getExecutor().execute(new PlayerPrepareTask(this, url, listener));
                    } catch (Throwable throwable) {
                        listener.onError(ErrorUtil.ErrorFactory.buildAdError(5, "资源下载错误"));
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            listener.onError(ErrorUtil.ErrorFactory.buildAdError(5, "资源下载错误"));
        }
    }
}

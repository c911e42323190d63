/*
 * Runs on DownloadManager's executor. It creates the owner's MediaPlayer, points it at
 * DownloadManager's cache path for the URL, and starts asynchronous preparation.
 */
package com.evvolin.ssp.ad.cache.media;

import android.media.MediaPlayer;

import com.evvolin.ssp.ad.cache.ResourceCache;
import com.evvolin.ssp.ad.core.download.DownloadManager;
import com.evvolin.ssp.ad.shake.ErrorUtil;

class PlayerPrepareTask implements Runnable {
    final MediaCache owner;
    final String url;
    final ResourceCache.CacheListener listener;

    PlayerPrepareTask(MediaCache owner, String url, ResourceCache.CacheListener listener) {
        this.owner = owner;
        this.url = url;
        this.listener = listener;

    }

    @Override
    public void run() {
        try {
            // Stored on the owner so AvailabilityWatcher can release it once the download reaches
            // 100%.
            owner.player = new MediaPlayer();
            owner.player.setDataSource(DownloadManager.instance.getCachePath(url));
            owner.player.prepareAsync();
        } catch (Throwable throwable) {
            // Errors go straight to the listener on the executor thread, not through CacheHandler.
            if (null != listener) {
                listener.onError(ErrorUtil.ErrorFactory.buildAdError(5, "资源下载错误"));
            }
        }
    }
}

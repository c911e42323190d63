/*
 * Tracks download progress for one MediaCache. Each progress callback pushes the owner's timeout
 * back by timeoutMs. The first report of 100% marks the owner completed, stops listening, posts a
 * ready message with the cache path, and releases the player that PlayerPrepareTask created.
 */
package com.evvolin.ssp.ad.cache.media;

import com.evvolin.ssp.ad.core.download.DownloadManager;
import com.evvolin.ssp.ad.core.download.listener.CacheAvailableListener;
import com.evvolin.ssp.ad.shake.AdLogger;
import com.evvolin.ssp.ad.shake.ErrorUtil;

import java.io.File;

class AvailabilityWatcher implements CacheAvailableListener {
    final MediaCache owner;
    final int timeoutMs;

    AvailabilityWatcher(MediaCache owner, int timeoutMs) {
        this.owner = owner;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public void onCacheAvailable(File file, String url, int percentsAvailable) {
        AdLogger.e("onCacheAvailable =" + percentsAvailable);
        // progress arrived, so restart the timeout
        if (timeoutMs > 0) {
            owner.handler.removeMessages(2);
            owner.handler.sendMessageDelayed(owner.createErrorMessage(ErrorUtil.ErrorFactory.createAdError(3, "请求超时")), timeoutMs);
        }
        // The completed flag keeps a repeated 100% report from posting a second ready message.
        if (100 == percentsAvailable && !owner.completed) {
            owner.completed = true;

            DownloadManager.instance.unregisterCacheListener(this);
            owner.handler.sendMessage(owner.createDownloadMessage(url, DownloadManager.instance.getCachePath(url)));
            // The player is reset and released here, so any failure while doing so is only printed
            // and does not block the ready message already sent.
            try {
                if (null != owner.player) {
                    owner.player.reset();
                    owner.player.release();
                    owner.player = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }
}

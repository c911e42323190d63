/*
 * Reads the width, height and duration of the ad's cached main video and stores them on the ad
 * config through setShowCount, setRating and setTimestamp, then advances step 4 of ResourceLoader.
 * The read runs on a two-thread pool while this thread waits at most 2000 ms for its notifyAll.
 * After the wait the pool is shut down and step 4 is advanced whether or not the metadata arrived.
 */
package com.anythink.basead.imageload;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import com.anythink.core.common.cache2.AdTimeTracker;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.res.ResourceManager2;
import com.anythink.core.common.util.HashUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class VideoMetaLoader implements Runnable {
    final ResourceLoader owner;

    VideoMetaLoader(ResourceLoader loader) {
        owner = loader;
    }

    @Override
    public final void run() {
        ExecutorService executorService = Executors.newFixedThreadPool(2);
        executorService.submit(new Runnable() {
            @Override
            public final void run() {
                try {
                    Context appContext = GlobalConfig2.getInstance().getAppContext();
                    ResourceManager2 resourceManager = ResourceManager2.getInstance(appContext);
                    String md5 = HashUtils.md5(owner.adConfig.getUrlMain());
                    // The cached file is located by the MD5 of the main URL; if it does not exist,
                    // nothing is stored and only the waiter is woken.
                    String localPath = resourceManager.getLocalPath(4, md5);
                    if (new File(localPath).exists()) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(localPath);
                        // These are the retriever's video width, height and duration keys; a value
                        // it cannot provide comes back null, parseInt then throws, and the catch
                        // below handles it.
                        String widthStr = retriever.extractMetadata(18);
                        String heightStr = retriever.extractMetadata(19);
                        String durationStr = retriever.extractMetadata(9);
                        retriever.release();

                        owner.adConfig.setShowCount(Integer.parseInt(widthStr));
                        owner.adConfig.setRating(Integer.parseInt(heightStr));
                        owner.adConfig.setTimestamp(Long.parseLong(durationStr));

                        AdTimeTracker.getInstance();
                        String trackKey = AdTimeTracker.buildKey(owner.requestParams);
                        AdTimeTracker.getInstance().getOrCreateStats(trackKey).metaEnd = System.currentTimeMillis();
                        AdTimeTracker.getInstance().getOrCreateStats(trackKey);
                    }
                    synchronized (executorService) {
                        // Wakes the waiting thread early so step 4 need not wait the full 2000 ms.
                        executorService.notifyAll();
                    }
                } catch (Throwable e) {
                    // A failed read still completes step 4, so the load is not held up.
                    owner.advanceStep(4);
                }
            }
        });

        try {
            synchronized (executorService) {
                // Bounded wait: a read that does not return costs at most about 2000 ms here.
                executorService.wait(2000);
            }
            // shutdownNow tries to interrupt a read that is still running and lets the pool's
            // threads end.
            executorService.shutdownNow();
            owner.advanceStep(4);
        } catch (Throwable th) {
            owner.advanceStep(4);
        }
    }
}

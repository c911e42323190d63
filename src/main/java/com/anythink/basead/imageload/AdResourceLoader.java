/*
 * Attaches an offer's main video URL to a shared downloader and merges this request's ready and
 * cache thresholds into it. It registers a progress callback that keeps the latest progress, and
 * once the ready rate is reached reports cache success and notifies LoadListenerHub. A download
 * listener fires an offer action on completion and forwards errors to the hub. startLoading should
 * follow construction so that elapsed time is measured from the actual start.
 */
package com.anythink.basead.imageload;

import android.text.TextUtils;

import com.anythink.basead.click.OfferActionUtils;
import com.anythink.basead.entity.AdErrorFactory;
import com.anythink.basead.params.TouchInfo;
import com.anythink.core.common.cache2.EventReporter;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdSetting;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.res.cache.DownloadState;
import com.anythink.core.common.res.cache.VideoDownloader;
import com.anythink.core.common.res.cache.VideoDownloaderManager;

public class AdResourceLoader {

    /**
     * Set in startLoading; success reports subtract it from the current time, so a report arriving
     * before the start would use 0 as its base.
     */
    private long                    startTime;

    private String        	        adId;
    private AdSetting               setting;
    private String                  resourceKey;
    private VideoDownloader         loader;
    /**
     * Latest progress info from the downloader; null until the first progress callback arrives.
     */
    VideoDownloader.ProgressInfo resource;

    /**
     * Byte target for partial caching; stays 0 unless the conditions checked below hold.
     */
    long targetId ;

    public AdResourceLoader(String adId, BaseAdInfo offer, AdSetting setting, AdCacheInfo requestInfo) {
        startTime = 0L;

        // The main URL is both the downloader key and the key used in hub notifications.
        this.resourceKey = offer.getUrlMain();
        this.setting = setting;
        this.adId = offer.getImageUrlA();
        offer.getSourceType();

        if (offer instanceof AdOffer) {
            AdOffer adOffer = (AdOffer) offer;
            boolean isHtmlTemplate = adOffer.isHtmlTemplate();

        }

        // 从全局 map 集合获取一个 resource
        this.loader = VideoDownloaderManager.getInstance().getDownloader(resourceKey);

        // 设置 loader 状态
        targetId = 0L;

        String type = String.valueOf(setting.getVideoCacheType());
        // Example: cache type 4, full cache mode 0 and ready rate 30 take the target size from the
        // setting. Ready rate 0, or full cache mode 1, keeps the target at 0.
        if (TextUtils.equals(type, "4") && setting.getFullCacheMode() != 1 && setting.getVideoReadyRate() > 0) {
            targetId = setting.getVideoTargetSize();
        }

        // The downloader can be shared with other loaders for the same URL, so these thresholds
        // are merged rather than replaced.
        this.loader.mergeState(new DownloadState(this.setting.getVideoReadyRate(), this.setting.getVideoCacheRate(), targetId));

        VideoDownloader.ProgressCallback progressCallback = new VideoDownloader.ProgressCallback() {
            @Override
            public void onProgress(VideoDownloader.ProgressInfo info) {

                resource = info;

                // Cache progress is written back to the setting only when a target is set and the
                // reported offset equals it exactly.
                if (targetId > 0 && targetId == info.getOffset()) {
                    String key = AdResourceLoader.this.adId;
                    String url = resourceKey;
                    setting.setVideoCacheProgress(resource.getProgress());
                }
            }

            @Override
            public void onError(String code, String msg) {
                // 缓存失败的上报
                EventReporter.reportVideoCacheResult(offer, requestInfo,
                        false, msg, 0, 0, 0L, 0L, 0L, 0);
            }

            @Override
            public boolean shouldRemove(int progress, long readBytes, long totalBytes) {
                // Example: ready rate 30 with progress 45 reports success, including the time
                // since startLoading, notifies the hub and returns true. Progress 20 reports
                // nothing and returns false.
                if (progress >= setting.getVideoReadyRate()) {
                    // 达到就绪进度后上报缓存成功
                    if (resource != null) {
                        EventReporter.reportVideoCacheResult(offer, requestInfo,
                                true, "", totalBytes, readBytes,
                                System.currentTimeMillis() - startTime, resource.getDuration(),
                                resource.getElapsed(), resource.getProgress());
                    } else {
                        // Without a prior progress callback, duration, elapsed time and progress
                        // are sent as zero.
                        EventReporter.reportVideoCacheResult(offer, requestInfo,
                                true, "", totalBytes, readBytes,
                                System.currentTimeMillis() - startTime, 0L,
                                0L, 0);
                    }

                    // notify when ready
                    LoadListenerHub.getInstance().notifyProgress(resourceKey, progress);

                    return true;
                } else {
                    return false;
                }
            }
        };
        // Locks the shared downloader so the check and the add happen as one step. A new anonymous
        // callback is never equal to an existing one, so each loader adds its own.
        synchronized (loader) {
            if (!loader.progressCallbacks.contains(progressCallback)) {
                loader.progressCallbacks.add(progressCallback);
            }
        }

        // This is a plain assignment, so it replaces any listener set by an earlier loader for the
        // same URL, and only the latest loader handles completion and errors.
        this.loader.downloadListener = new VideoDownloader.DownloadListener2() {
            @Override
            public void onComplete() {
                // 缓存完成
                OfferActionUtils.handleOfferAction(30, (com.anythink.core.common.model.w) offer, new TouchInfo("", ""));
            }

            @Override
            public void onError(String code, String msg) {
                // notify when error
                LoadListenerHub.getInstance().notifyLoaded(resourceKey, AdErrorFactory.create(code, msg));
            }
        };
    }

    public final void startLoading() {
        startTime = System.currentTimeMillis();
        loader.start();
    }

}

/*
 * Handles the outcome of the ad's template zip download for ResourceLoader and races it against a
 * timeout posted at construction. A successful download either finishes at once or, when the
 * offer's display mode is 1, hands the unzip directory to TemplatePreloadTask, whose
 * TemplateCallback returns through finishWithZip or failWith. Every path ends in finish, which
 * lets only the first caller through. That call cancels the timeout, reports load stats, and then
 * either advances step 5 on the owner or fails it.
 */
package com.anythink.basead.imageload;

import android.text.TextUtils;

import com.anythink.basead.error.AdError2;
import com.anythink.basead.error.AdErrorFactory;
import com.anythink.core.common.cache2.AdStatsReporter;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.res.download.ZipDownloader;
import com.anythink.core.common.schedule.HandlerScheduler;
import com.anythink.core.common.schedule.ScheduledTask;

final class AdxTemplateLoader implements ZipDownloader.ZipCallback {
    final ResourceLoader owner;
    final long startTime;
    /**
     * When true, a failed template does not fail the owner; finish advances step 5 as if the
     * template had loaded.
     */
    final boolean fromPreload;
    /**
     * Set once by finish; any later finish call returns without effect.
     */
    private volatile boolean finished;
    private ScheduledTask timeoutTask;

    AdxTemplateLoader(ResourceLoader owner, long delayMs, long startTime, boolean fromPreload) {
        this.owner = owner;
        this.startTime = startTime;
        this.fromPreload = fromPreload;
        this.finished = false;
        // Fires delayMs after construction with status 7 unless finish cancels it first.
        this.timeoutTask = new ScheduledTask() {
            @Override
            public final void run() {
                failWith(AdxTemplateLoader.this, AdErrorFactory.create("Adx template zip url load fail:",
                        "h5 template load timeout"),
                        7, "h5 template load timeout", 0);
            }
        };

        ((HandlerScheduler) HandlerScheduler.getInstance()).postDelayed(timeoutTask, delayMs, false);
    }

    static void failWith(AdxTemplateLoader instance, AdError2 adError2, int status, String statusDetail, long zipDuration) {
        instance.finish(false, adError2, status, statusDetail, zipDuration);
    }

    private void finish(boolean success, AdError2 adError2, int status, String statusDetail, long zipDuration) {
        // Only the first outcome is reported; results from the timeout, download or preload that
        // arrive later are dropped.
        if (finished) {
            return;
        }
        finished = true;
        ((HandlerScheduler) HandlerScheduler.getInstance()).cancel(timeoutTask);
        if (!success) {
            // Elapsed time is measured from startTime, e.g. started at 1000 ms and finishing at
            // 1450 ms reports 450 ms.
            AdStatsReporter.reportLoad(owner.adConfig, owner.requestParams,
                    false, System.currentTimeMillis() - startTime, status, statusDetail, 0);
            // A failure in preload mode still completes the template step, so the ad can load
            // without the template.
            if (fromPreload) {
                owner.advanceStep(5);
            } else {
                owner.fail(adError2);
            }
            return;
        }

        AdStatsReporter.reportLoad(owner.adConfig, owner.requestParams,
                true, System.currentTimeMillis() - startTime, 0, "", zipDuration);
        owner.advanceStep(5);
    }

    final void finishWithZip(boolean preloaded, String templateKey, long zipDuration) {
        // A preload that completes after another outcome has already finished leaves its web view
        // cached under templateKey, so it is released here because finish below will ignore this
        // result.
        if (finished && preloaded && !TextUtils.isEmpty(templateKey)) {
            WebViewCache.releaseWebTemplateView(templateKey);
        }
        finish(true, null, 0, "", zipDuration);
    }

    @Override
    public final void onDownloadFail(String url, int status, String msg) {
        final String offerDescription = owner.adConfig.getOfferDescription();
        // Only the ad's own template URL counts; failures for other URLs are ignored.
        if (TextUtils.equals(offerDescription, url)) {
            AdError2 error = AdErrorFactory.create("Adx template zip url load fail:",
                    "Adx template zip url load fail:" + msg);
            finish(false, error, status, msg, 0);
        }
    }

    @Override
    public final void onDownloadSuccess(String url, String unzipDir, long duration) {
        if (!TextUtils.isEmpty(url)) {
            final String offerDescription = owner.adConfig.getOfferDescription();
            if (TextUtils.equals(offerDescription, url)) {
                int displayMode = owner.adInfo.getDisplayMode();

                // When display mode is 1, the template is also loaded into a web view before the
                // step completes; otherwise the zip alone finishes it.
                boolean isPreload = displayMode == 1;
                if (!isPreload) {
                    finishWithZip(false, null, duration);
                    return;
                }

                // This key names the preloaded view in WebViewCache, so finishWithZip can release
                // it if this loader has already finished.
                String key = WebViewCache.buildKey(null, owner.adConfig, 3);
                GlobalConfig2.getInstance().post(new TemplatePreloadTask(this, key, unzipDir, duration));
            }
        }
    }
}

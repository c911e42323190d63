/*
 * Loads everything an ad needs before it can be shown and reports the outcome to a Listener. start
 * picks a path by ad mode: MRAID ads preload their HTML, while other ads may also fetch an image
 * size, video metadata and a zip template. Both paths collect image and video URLs into
 * pendingUnits, which progress and error events from LoadListenerHub trim until step 1 is reached.
 * Each finished piece calls advanceStep with its own number, and fail emits an error at any point.
 * The StepChain's outcome goes to ResultAdapter, which calls the listener, unregisters from the
 * hub and cancels the load timeout.
 */
package com.anythink.basead.imageload;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.click.AdTypeChecker;
import com.anythink.basead.click.step.StepCallback;
import com.anythink.basead.click.step.StepChain;
import com.anythink.basead.error.AdError2;
import com.anythink.basead.error.AdErrorFactory;
import com.anythink.basead.mraid.MraidHelper;
import com.anythink.core.common.cache2.AdStatsReporter;
import com.anythink.core.common.cache2.AdTimeTracker;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.model.AdCacheInfo;
import com.anythink.core.common.model.BaseAdInfo;
import com.anythink.core.common.model.ExtendedAdInfo;
import com.anythink.core.common.model.OfferData;
import com.anythink.core.common.res.ImageLoader;
import com.anythink.core.common.res.ResourceManager2;
import com.anythink.core.common.res.ResourceRequest;
import com.anythink.core.common.res.download.ZipDownloader;
import com.anythink.core.common.schedule.HandlerScheduler;
import com.anythink.core.common.schedule.ScheduledTask;
import com.anythink.core.common.util.HashUtils;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.ConfigManager2;
import com.anythink.core.config.PlacementConfig;

import java.util.ArrayList;
import java.util.List;

import app.util.PlacementResolver;
import app.util.StorageConfigProvider;

public class ResourceLoader implements LoadListenerHub.LoadListener {

    private String unitId;
    private boolean cacheOnly;
    BaseAdInfo adConfig;
    OfferData adInfo;
    AdCacheInfo requestParams;
    /**
     * URLs that still have to load before step 1 can complete. It stays null until
     * prepareResources gets past its early returns and is changed under this object's monitor.
     */
    private List<String> pendingUnits;
    /**
     * Receives numbered steps through advance and errors through emit; its callback is
     * ResultAdapter.
     */
    private StepChain<Void, AdError2> loaderCallback;
    /**
     * Set by fail; start reads it right after prepareResources to skip the MRAID work when
     * resources have already failed.
     */
    private volatile boolean finished;
    /**
     * Makes the follow-up work of the first step 1 run only once, even when several callbacks
     * advance step 1.
     */
    private boolean resourcesReady = false;
    /**
     * This flag and needMetadata are set in start before prepareResources, because
     * prepareResources can call advanceStep(1) at once and that call reads them.
     */
    private boolean needPreload = false;
    private boolean needMetadata = false;
    /**
     * Limit for the whole load in ms, taken from the offer; start posts timeoutTask with it.
     */
    private int timeoutMs;
    private Listener listener;
    private String requestId;

    public ResourceLoader(String unitId, boolean cacheOnly, BaseAdInfo adConfig, AdCacheInfo adCacheInfo) {
        this.unitId = unitId;
        this.cacheOnly = cacheOnly;
        this.adConfig = adConfig;
        this.requestParams = adCacheInfo;
        // adInfo comes from the cache info, so a null adCacheInfo throws here.
        this.adInfo = this.requestParams.adOffer;
        this.timeoutMs = this.adInfo.getTimeoutMs();

        // The result adapter is attached before start, so a failure raised inside start or by the
        // timeout reaches the listener.
        loaderCallback = new LoadSteps();
        loaderCallback.setCallback(new ResultAdapter());
    }

    /**
     * Allocate Resources
     */
    private void prepareResources() {
        // A null list fails the load with 30003; an empty list needs no waiting and completes step
        // 1 at once.
        List<String> imageList = adConfig.buildImageList(adInfo);
        if (imageList == null) {
            fail(AdErrorFactory.create("30003", "Incomplete resource allocation! MissResource: " + adConfig.getAdType()));
            return;
        }

        final int imageCount = imageList.size();
        if (imageCount == 0) {
            preloadOthers();
            advanceStep(1);
            return;
        }

        pendingUnits = new ArrayList<>(imageCount);
        for (int i = 0; i < imageCount; i++) {
            String url = imageList.get(i);
            if (TextUtils.isEmpty(url)) {
                continue;
            }
            // URLs that match the main resource are awaited unless WebViewCache reports them under
            // cap, and other URLs are awaited unless already ready. Duplicates are skipped, so
            // each URL is awaited once.
            if (adConfig.isUrlMatch(url)) {
                if (!WebViewCache.isUnderCap(adConfig, adInfo) && !pendingUnits.contains(url)) {
                    adInfo.getReadyProgress();
                    pendingUnits.add(url);
                }
            } else {
                if (!WebViewCache.isReady(url) && !pendingUnits.contains(url)) {
                    pendingUnits.add(url);
                }
            }
        }

        // For eligible ads whose main URL is already under cap, the image URL is dropped from the
        // wait list.
        if (AdTypeChecker.isEligible(adConfig, requestParams)) {
            if (adConfig.hasUrlMain() && WebViewCache.isUnderCap(adConfig, adInfo) && !TextUtils.isEmpty(adConfig.getImageUrl())) {
                pendingUnits.remove(adConfig.getImageUrl());
            }
        }

        // If everything was cached or skipped, e.g. two image URLs that are both ready, 0 URLs are
        // pending and step 1 advances immediately.
        final int pendingCount = pendingUnits.size();
        if (pendingCount == 0) {
            preloadOthers();
            advanceStep(1);
            return;
        }

        synchronized (this) {
            // Registered before any load starts, so progress reported during the loop below can
            // reach onProgress.
            LoadListenerHub.getInstance().addListener(this);
            // The loop reads a copy because progress reported inside it can remove entries from
            // pendingUnits through onProgress.
            List<String> pendingSnapshot = new ArrayList<>(pendingUnits);
            for (int i = 0; i < pendingCount; i++) {
                String url = pendingSnapshot.get(i);
                boolean isUrlMatch = adConfig.isUrlMatch(url);
                int readyCount = adInfo.getReadyProgress();

                if (isUrlMatch) {
                    if (WebViewCache.isUnderCap(adConfig, adInfo)) {
                        // Reports progress equal to the ready threshold instead of downloading,
                        // which onProgress treats as complete for the main resource.
                        LoadListenerHub.getInstance().notifyProgress(url, readyCount);
                    } else {
                        AdResourceLoader resourceLoader = new AdResourceLoader(unitId, adConfig, adInfo, requestParams);
                        resourceLoader.startLoading();
                    }
                } else if (!WebViewCache.isCountZero(url)) {
                    if (WebViewCache.isReady(url)) {
                        // A ready URL is marked 100 and reported complete without being loaded.
                        WebViewCache.updateCount(url, 100);
                        LoadListenerHub.getInstance().notifyProgress(url, 100);
                    } else {
                        // The count is set to 0 before the download starts.
                        WebViewCache.updateCount(url, 0);
                        PriorityImageTask imageTask = new PriorityImageTask(unitId, cacheOnly, adConfig, url);
                        imageTask.execute();
                    }
                }
            }
        }

        // Extra URLs are started here but never added to pendingUnits, so the load does not wait
        // for them.
        preloadOthers();
    }

    /**
     * Forwards a finished step to the chain. The first step 1 also starts the optional image-size
     * and video-metadata lookups, which later advance steps 3 and 4.
     */
    final void advanceStep(int msgType) {
        boolean step3NeedsPreload = needPreload;

        if (msgType == 1 && !resourcesReady) {
            resourcesReady = true;

            if (step3NeedsPreload) {
                // A size already stored on the config skips the fetch, e.g. values 320 and 0 count
                // as filled because one positive value is enough.
                boolean imageSizeFilled = (adConfig.getViewDuration() > 0 || adConfig.getClickCountValue() > 0);
                if (imageSizeFilled) {
                    adConfig.getViewDuration();
                    adConfig.getClickCountValue();
                    advanceStep(3);
                } else {
                    // ImageSizeLoader runs off this call and advances step 3 when it is done.
                    ThreadManager.getInstance().executeDelayed(new ImageSizeLoader(this), 0, 4);
                }
            }

            if (needMetadata) {
                // When WebViewCache does not report the main resource under cap, no metadata is
                // read and step 4 counts as done.
                if (!WebViewCache.isUnderCap(adConfig, adInfo)) {
                    advanceStep(4);
                } else {
                    // Positive click and show counts on the config skip the metadata read.
                    boolean metaExists = adConfig.getClickCount() > 0 && adConfig.getShowCount() > 0;
                    if (metaExists) {
                        adConfig.getClickCount();
                        adConfig.getShowCount();
                        advanceStep(4);
                    } else {
                        AdTimeTracker.getInstance();
                        String trackKey = AdTimeTracker.buildKey(requestParams);
                        // The start time is recorded here and VideoMetaLoader records the end
                        // time.
                        AdTimeTracker.getInstance().getOrCreateStats(trackKey).metaStart = System.currentTimeMillis();
                        ThreadManager.getInstance().executeDelayed(new VideoMetaLoader(this), 0, 2);
                    }
                }
            }

        }

        // Repeated step 1 calls also reach the chain; only the follow-up work above is guarded.
        if (loaderCallback != null) {
            loaderCallback.advance(msgType);
        }
    }

    /**
     * Marks the load finished and emits the error into the chain; downloads already running are
     * not stopped here.
     */
    final void fail(AdError2 adError2) {
        String errMsg = adError2.getMessage();
        finished = true;

        if (loaderCallback != null) {
            loaderCallback.emit(adError2);
        }
    }

    /**
     * Starts downloads for the config's extra URLs that WebViewCache does not report ready;
     * nothing waits for them.
     */
    private void preloadOthers() {
        List<String> extraList = adConfig.buildExtraList(adInfo);
        int extraSize = extraList.size();
        if (extraList.size() > 0) {
            for (int j = 0; j < extraList.size(); j++) {
                String url = extraList.get(j);
                if (!WebViewCache.isReady(url)) {
                    PriorityImageTask task = new PriorityImageTask(unitId, cacheOnly, adConfig, url);
                    task.execute();
                }
            }
        }
    }

    /**
     * Every event updates WebViewCache's count, but only URLs in pendingUnits can move the load
     * forward.
     */
    @Override
    public final void onProgress(String url, int progress) {
        final int pendingSize = pendingUnits.size();

        synchronized (this) {
            WebViewCache.updateCount(url, progress);

            if (pendingUnits != null && pendingUnits.contains(url)) {

                final boolean urlMatch = adConfig.isUrlMatch(url);

                // Other URLs complete on any progress event, but the main resource completes only
                // once progress reaches the offer's ready threshold. For example, a threshold of
                // 30 keeps it pending at 20 and completes it at 30.
                if (!urlMatch || (adInfo.getReadyProgress() <= progress)) {
                    pendingUnits.remove(url);

                    if (adConfig.isUrlMatch(url)) {
                        // The URL was removed first, so tracking happens once for each completed
                        // main resource.
                        ResourceTracker.track(adConfig, adInfo);
                    }

                    if (pendingUnits.isEmpty()) {
                        advanceStep(1);
                    } else {
                        // For eligible ads, a finished main resource also releases its paired URL,
                        // which is the image URL or, for platform type 2, getFallbackUrl. The load
                        // then does not wait for both.
                        if (AdTypeChecker.isEligible(adConfig, requestParams)) {

                            String textB = adConfig.getImageUrl();
                            if (TextUtils.equals(String.valueOf(requestParams.adOffer.getPlatformType()), "2")) {
                                textB = adConfig.getFallbackUrl(adInfo);
                            }

                            if (adConfig.isUrlMatch(url)) {

                                if (!TextUtils.isEmpty(textB)) {
                                    pendingUnits.remove(textB);

                                    if (pendingUnits.isEmpty()) {
                                        advanceStep(1);
                                    }
                                }
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Starts the load. A missing adConfig or chain fails at once with -9999 to the listener.
     */
    public final void start(Listener listener) {
        this.listener = listener;
        if (adConfig == null || loaderCallback == null) {
            fail(AdErrorFactory.create("-9999", "mraid params error!"));
            return;
        }

        this.requestId = adConfig.getRequestId();

        ((HandlerScheduler) HandlerScheduler.getInstance()).postDelayed(timeoutTask, this.timeoutMs, false);

        // Mode 2 takes the MRAID path and modes 1 and 3 take the native path with optional extra
        // steps; any other mode adds no steps but still runs the preloads below.
        int adMode = adConfig.resolveAdMode();
        int adCount = requestParams.adCount;
        switch (adMode) {
            case 2:
                // Reset so the check below reflects only a failure raised by prepareResources.
                finished = false;

                if (adInfo != null) {
                    // Resources are awaited on this path only for ad counts 1 and 3.
                    final boolean isInterstitial = adCount == 3 || adCount == 1;

                    loaderCallback.addStep(1);
                    if (isInterstitial) {
                        loaderCallback.addStep(2);
                        prepareResources();
                    }

                    // prepareResources may already have failed the load; the MRAID work is skipped
                    // then.
                    if (finished) {
                        return;
                    }

                    final boolean needMraidPreload = adInfo.isPreloadEnabled();
                    final String htmlBuilder = MraidHelper.buildHtml(requestParams, adConfig);
                    // Empty HTML fails the load with its own message.
                    if (TextUtils.isEmpty(htmlBuilder)) {
                        fail(AdErrorFactory.create("Incomplete resource allocation!", "Mraid Html or url is empty."));
                    } else {
                        // Without preloading, step 2 completes immediately; with it,
                        // MraidPreloader later advances step 2 or fails the load.
                        if (needMraidPreload) {
                            String mraidKey = WebViewCache.buildMraidKey(requestParams, adConfig);
                            GlobalConfig2.getInstance().post(new MraidPreloader(this, mraidKey, htmlBuilder));
                        } else {
                            advanceStep(2);
                        }
                    }
                }
                break;
            case 1:
            case 3:
                // An image size is looked up only when adReady is true, the ad count is 0, there
                // is no extended extra value, adEnabled is false and an image URL exists.
                boolean canPreloadStep3 = requestParams.adReady
                        && String.valueOf(adCount).equals("0");

                if (canPreloadStep3) {
                    if (adConfig instanceof ExtendedAdInfo && !TextUtils.isEmpty(((ExtendedAdInfo) adConfig).getExtraValue())) {
                        canPreloadStep3 = false;
                    } else if (requestParams.adEnabled) {
                        canPreloadStep3 = false;
                    } else {
                        if (TextUtils.isEmpty(adConfig.getImageUrl())) {
                            canPreloadStep3 = false;
                        }
                    }
                }

                needPreload = canPreloadStep3;
                // Resource step plus one for each extra preload: image size, video metadata, web template
                int totalSteps = needPreload ? 2 : 1;

                // Video metadata has the same exclusions as the image size but needs a main URL
                // instead of adReady and an image URL.
                boolean canPreloadStep4 = adConfig.hasUrlMain()
                        && String.valueOf(requestParams.adCount).equals("0");

                if (canPreloadStep4) {
                    if (adConfig instanceof ExtendedAdInfo && !TextUtils.isEmpty(((ExtendedAdInfo) adConfig).getExtraValue())) {
                        canPreloadStep4 = false;
                    } else if (requestParams.adEnabled) {
                        canPreloadStep4 = false;
                    } else {
                        WebViewCache.isUnderCap(adConfig, adInfo);
                    }
                }

                needMetadata = canPreloadStep4;
                if (needMetadata) {
                    totalSteps++;
                }

                // The zip template applies to mode 3 with ad counts 1, 3 or 4; TemplatePreloadTask
                // picks the interstitial format for 1 and 3 and the splash format for 4.
                if ((adCount == 1 || adCount == 3 || adCount == 4) && adMode == 3) {
                    totalSteps++;

                    String webTemplateUrl = adConfig.getOfferDescription();
                    if (TextUtils.isEmpty(webTemplateUrl)) {
                        // Without a template URL, the template step counts as done.
                        advanceStep(5);
                    } else {
                        long startTime = System.currentTimeMillis();
                        // Load mode 1 lets a template failure advance step 5 instead of failing
                        // the load. The template has its own timeout, timeoutDelay, which is
                        // separate from timeoutMs.
                        boolean fromPreload = adInfo.getLoadMode() == 1;
                        long timeoutDelay = adInfo.getTimeoutDelay();
                        ZipDownloader.get(GlobalConfig2.getInstance().getAppContext()).download(
                                webTemplateUrl,
                                new AdxTemplateLoader(this, timeoutDelay, startTime, fromPreload)
                        );
                    }
                }

                // With image size, metadata and template all needed, totalSteps is 4; with none of
                // them it is 1, the resource step alone.
                loaderCallback.addStep(totalSteps);
                // Called only after the flags and counts are set, because it can advance step 1
                // synchronously.
                prepareResources();
                break;
        }

        // The warm-up loads below run after every mode, and none of them advances a step or fails
        // the load.
        if (requestParams != null && requestParams.adOffer != null) {
            Context context = GlobalConfig2.getInstance().getAppContext();
            int tinySize = 0;

            // Half of the shorter screen side, e.g. 1080 by 2340 gives 540; it stays 0 if the
            // metrics cannot be read.
            try {
                tinySize = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                        context.getResources().getDisplayMetrics().heightPixels) / 2;
            } catch (Throwable e) {
            }

            // Placement lists are preloaded only for ad count 1 with no main URL and an offer flag
            // other than 1. The offer type picks the list: 2 takes the fallback list, 3 the
            // secondary list, 5 the recommend list, and any other type takes none.
            if (String.valueOf(requestParams.adCount).equals("1")
                    && !adConfig.hasUrlMain() && requestParams.adOffer.getOfferFlag() != 1) {
                PlacementConfig placementConfig = PlacementResolver.resolvePlacement(
                        ConfigManager2.getInstance(context));

                List<String> preloadUrlList = null;
                switch (requestParams.adOffer.getOfferType()) {
                    case 2:
                        preloadUrlList = placementConfig.getFallbackList();
                        break;
                    case 3:
                        preloadUrlList = placementConfig.getSecondaryList();
                        break;
                    case 5:
                        preloadUrlList = placementConfig.getRecommendList();
                        break;
                    default:
                        break;
                }
                if (preloadUrlList != null && preloadUrlList.size() > 0) {
                    for (String pUrl : preloadUrlList) {
                        if (!TextUtils.isEmpty(pUrl)) {
                            if (!WebViewCache.isResourceReady(pUrl, 3)) {
                                ImageLoader.getInstance(context).load(
                                        new ResourceRequest(3, pUrl),
                                        tinySize, tinySize, null);
                            }
                        }
                    }
                }
            }

            // Preload mode 1 with a non-empty URL fetches that single image at the same size.
            if (requestParams.adOffer.getPreloadMode() == 1 && !TextUtils.isEmpty(requestParams.adOffer.getPreloadUrl())) {
                ImageLoader.getInstance(context).load(
                        new ResourceRequest(3, requestParams.adOffer.getPreloadUrl()),
                        tinySize, tinySize, null);
            }

            if (requestParams.adOffer.getTemplateType() == 4
                    && !TextUtils.isEmpty(requestParams.adOffer.getTemplateUrl())) {
                // The cache is keyed by the MD5 of the template URL, so a template already cached
                // is not fetched again.
                String md5 = HashUtils.md5(requestParams.adOffer.getTemplateUrl());
                if (!ResourceManager2.getInstance(context).isCached(3, md5)) {
                    requestParams.adOffer.getTemplateUrl();
                    ImageLoadTask imageLoadTask = new ImageLoadTask(requestParams.adOffer.getTemplateUrl());
                    imageLoadTask.execute();
                }
            }
        }

        // Every image URL of the ad that is not yet ready is requested at size -1 by -1, with a
        // callback that ignores the result.
        List<String> urlList = adConfig.collectImageUrls(adInfo);
        if (!urlList.isEmpty()) {
            for (String url : urlList) {
                if (!TextUtils.isEmpty(url)) {
                    boolean isReady = WebViewCache.isResourceReady(url, 3);

                    if (!WebViewCache.isResourceReady(url, 3)) {
                        ImageLoader loader = StorageConfigProvider.defaultConfig();
                        ResourceRequest request = new ResourceRequest(3, url);
                        loader.load(request, -1, -1, new NoopImageCallback(this));
                    }
                }
            }
        }
    }

    /**
     * Posted by start with timeoutMs; it fails the load with 20001 unless ResultAdapter cancels it
     * first.
     */
    ScheduledTask timeoutTask = new ScheduledTask() {
        @Override
        public final void run() {
            fail(AdErrorFactory.create("20001", "Load timeout!"));
        }
    };

    /**
     * Marks the URL failed with count -1 and drops it from the wait list before the outcome is
     * chosen below.
     */
    @Override
    public final void onError(String url, com.anythink.basead.entity.AdError2 adError2) {
        final int pendingSize = pendingUnits.size();
        String errMsg = adError2.getMessage();

        synchronized (this) {
            WebViewCache.updateCount(url, -1);

            if (pendingUnits != null) {
                pendingUnits.remove(url);
            }

            if (adConfig.isUrlMatch(url)) {
                if (AdTypeChecker.isEligible(adConfig, requestParams)) {
                    // Status is reported only for the main resource of eligible ads.
                    AdStatsReporter.reportStatus(requestParams, adConfig, 1, adError2.getMessage());
                }
            }

            // The platform type decides whether a failed resource fails the whole load
            switch (String.valueOf(requestParams.adOffer.getPlatformType())) {
                // Type 0 advances step 1 on any failure, whatever is still pending.
                case "0":
                    advanceStep(1);
                    break;
                // Types 1 and 3 fail the load on any failed URL.
                case "1":
                case "3":
                    fail(adError2);
                    break;
                case "2":
                // Types 2 and 4 can keep loading after the main URL or its fallback fails,
                // depending on the checks below.
                case "4": {
                    String textB = adConfig.getImageUrl();
                    if (TextUtils.equals(String.valueOf(requestParams.adOffer.getPlatformType()), "2")) {
                        textB = adConfig.getFallbackUrl(adInfo);
                    }
                    // A URL that is neither the main resource nor the fallback fails the load.
                    if (!adConfig.isUrlMatch(url) && (TextUtils.isEmpty(textB) || !TextUtils.equals(textB, url))) {
                        fail(adError2);
                        return;
                    }
                    // An empty fallback fails the load.
                    if (TextUtils.isEmpty(textB)) {
                        fail(adError2);
                        return;
                    }
                    // If the main resource failed and nothing else is pending, step 1 completes
                    // with what has already loaded.
                    if (adConfig.isUrlMatch(url) && pendingUnits.size() == 0) {
                        advanceStep(1);
                        return;
                    }
                    // If neither the main URL nor the image URL is still pending, the load fails;
                    // otherwise it keeps waiting. For example, if the fallback fails while the
                    // main URL is still pending, the load continues.
                    if (pendingUnits == null || !pendingUnits.contains(adConfig.getUrlMain())
                            && !pendingUnits.contains(adConfig.getImageUrl())) {
                        fail(adError2);
                        return;
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * ResultAdapter calls onFailure with an emitted error and calls onSuccess from the chain's
     * onCancel callback.
     */
    public interface Listener {
        void onSuccess();

        void onFailure(AdError2 adError2);
    }

    /**
     * Bridges the chain's callbacks to the listener. Either way it unregisters from
     * LoadListenerHub and cancels timeoutTask, so the timeout does not fire after a result.
     */
    private final class ResultAdapter implements StepCallback {

        ResultAdapter() {
        }

        @Override
        public final void onResult(Object obj) {
            // The result is cast to AdError2, the type that fail emits.
            AdError2 error = (AdError2) obj;
            if (listener != null) {
                String rid = requestId;
                listener.onFailure(error);
            }
            LoadListenerHub.getInstance().removeListener(ResourceLoader.this);
            ((HandlerScheduler) HandlerScheduler.getInstance()).cancel(timeoutTask);
        }

        @Override
        public final void onCancel() {
            if (listener != null) {
                String rid = requestId;
                listener.onSuccess();
            }
            LoadListenerHub.getInstance().removeListener(ResourceLoader.this);
            ((HandlerScheduler) HandlerScheduler.getInstance()).cancel(timeoutTask);
        }
    }

    private static final class Holder {
    }
}

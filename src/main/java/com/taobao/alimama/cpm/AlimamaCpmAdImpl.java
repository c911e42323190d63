/*
 * Serves CPM ads for one namespace. fetchAds moves onto the ad thread, decides through
 * UpdateStrategy and a pull-to-refresh rate window whether to request, and hands a CpmAdUpdater an
 * AdDataUpdateListener. Network results go to memCache and onBundleLoaded, which checks images,
 * publishes to bundleCache, saves to the local cache in the background, stamps rcsign marks and
 * notifies; a failed image check can later be retried by downloadMissingImages. Listener callbacks
 * reach the listener only on the main thread, and LocalCacheLoadTask fills the caches from disk
 * only while no data has been published.
 */
package com.taobao.alimama.cpm;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.alimama.io.SharedPreferencesUtils;
import com.taobao.alimama.login.LoginManager;
import com.taobao.alimama.threads.AdLooper;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.threads.BackgroundExecutor;
import com.taobao.alimama.threads.MainThreadExecutor;
import com.taobao.alimama.utils.AdMemCache;
import com.taobao.alimama.utils.ArrayUtils;
import com.taobao.alimama.utils.BannerImageAddSignHelper;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.PerformMonitor;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.SdkUtil;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.orange.OrangeConfig;
import com.taobao.orange.OrangeConfigListenerV1;
import com.taobao.utils.Global;
import com.taobao.utils.ILoginInfoGetter;
import com.taobao.utils.LoginInfo;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

// Hide details about raw advertise updating & caching, only inform the client when appropriate ad data is ready.
public class AlimamaCpmAdImpl implements IAlimamaCpmAd {

    AlimamaCpmAdConfig config;
    AdMemCache<CpmAdvertiseBundle> bundleCache;
    Context context;

    /**
     * clearAd sets SCHEDULED and fetchAds moves it to UPDATING. A network result moves
     * it to FINISHED. A cached result or an error puts it back to SCHEDULED, so the next fetchAds
     * forces again.
     */
    private enum ForceUpdate {
        NONEED, SCHEDULED, UPDATING, FINISHED
    }
    /**
     * Changed by the listeners only through compareAndSet from UPDATING, so a result arriving
     * while no forced update is in progress leaves the state as it is.
     */
    private AtomicReference<ForceUpdate> forceUpdateState;
    /**
     * Set when onBundleLoaded rejects a bundle for its images; fetchAds clears it when it starts a
     * retry of those downloads.
     */
    private AtomicBoolean imageFailed;
    private UpdateStrategy updateStrategy;
    private String namespace;
    AdLocalCache localCache;
    AdMemCache<CpmAdvertiseBundle> memCache;
    private CpmFlowLimitConf flowLimitConf;

    private String pendingScene;
    private CpmAdUpdater updater;
    /**
     * Ads whose image downloads are outstanding, shared by the download callbacks of the latest
     * downloadMissingImages call.
     */
    private List<CpmAdvertise> pendingImages;
    private AlimamaCpmAdUpdateListener listener;
    /**
     * Hold the last main-thread post of each kind, so a newer notification from a background
     * thread replaces one still queued.
     */
    private Runnable pendingDataCallback;
    private Runnable pendingErrorCallback;

    private int maxPullCount;
    /**
     * Times of recent forced pull-to-refresh requests, oldest first, never more than maxPullCount
     * entries.
     */
    private ArrayDeque<PullToRefresh> pullRecords;

    /**
     * Decides whether fetchAds must start a request. lastNick and lastPids are set when a request
     * starts and cleared by both listener callbacks, so they exist only while a request is in
     * flight.
     */
    private static class UpdateStrategy {
        private String lastNick;
        private String[] lastPids;
        private AdMemCache<CpmAdvertiseBundle> memCache;

        boolean shouldUpdate(@NonNull String userNick, @NonNull String[] pids, boolean forceUpdate) {
            boolean cacheMatch = false;
            // cacheMatch holds only when the memory cache belongs to the same user and its ad keys
            // equal the requested slot IDs.
            if (memCache.get() != null && TextUtils.equals(memCache.get().userNick, userNick)) {
                if (memCache.get() != null && pids != null) {
                    Set<String> set = memCache.get().advertises.keySet();
                    String[] memAdKeys = new String[set.size()];
                    set.toArray(memAdKeys);
                    cacheMatch = ArrayUtils.contentEquals(memAdKeys, pids);
                }
            }

            boolean requestHistoryExist = lastNick != null && lastPids != null;
            boolean noneedUpdate = TextUtils.equals(userNick, lastNick) && ArrayUtils.contentEquals(pids, lastPids);
            boolean updateResult = forceUpdate || !cacheMatch;
            if (!forceUpdate && cacheMatch) {
                CpmAdvertiseBundle munionBundle = memCache.get();
                // cached data is only used while its age lies within cacheTimeInMillis
                long now = System.currentTimeMillis();
                // Example: a timeStamp 5000 ms ago with cacheTimeInMillis 3000 gives an age of
                // 5000 > 3000, so the cache is stale and a request follows; a negative age, from a
                // clock set back, also forces one.
                if (munionBundle == null || now - munionBundle.timeStamp < 0
                        || now - munionBundle.timeStamp > munionBundle.cacheTimeInMillis) {
                    updateResult = true;
                } else {
                    updateResult = false;
                }
            }
            // While a request is in flight, only a different nick or slot list starts a new one,
            // even when forced; otherwise a forced call, a cache miss or a stale cache does.
            return requestHistoryExist ? !noneedUpdate : updateResult;
        }

        void reset() {
            lastNick = null;
            lastPids = null;
        }

        void remember(String userNick, String[] pids) {
            lastNick = userNick;
            lastPids = pids;
        }
    }

    private class AdDataUpdateListener
        implements CpmAdUpdater.UpdateListener {
        private CpmAdvertiseBundle bundle;

        @Override
        public void onAdsUpdated(CpmAdvertiseBundle bundle, boolean fromCache) {
            // Clearing the request history and the updater lets the next fetchAds start a fresh
            // request.
            updateStrategy.reset();
            updater = null;
            if (fromCache) {
                forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);
                // Cached data goes straight to bundleCache and the listener, skipping the image
                // check, local save and rcsign step of onBundleLoaded.
                bundleCache.set(bundle);
                notifyAdData(bundle.advertises);
            } else {
                for (CpmAdvertise advertise : bundle.advertises.values()) {
                    if (advertise != null && !TextUtils.isEmpty(advertise.tmpl)
                            && (advertise.tmpl.contains("\"type\":\"ad_gif\"") || advertise.tmpl.contains(
                                    "\"type\":\"ad_pk\""))) {
                        // data holding gif or pk templates is abandoned
                        return;
                    }
                }
                forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.FINISHED);
                this.bundle = bundle;
                // memCache keeps the bundle even if onBundleLoaded then rejects it for its images,
                // so downloadMissingImages can later fill in the missing bitmaps.
                memCache.set(bundle);
                onBundleLoaded(AlimamaCpmAdImpl.this, this.bundle, false);
                PerformMonitor.get("cpm_request").stage("finish_ad_data_fetch");
            }
        }

        @Override
        public void onAdsError(String errorCode, String errorMsg) {
            updateStrategy.reset();
            updater = null;
            forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);
            notifyError(errorCode, errorMsg);
        }
    }

    static void onBundleLoaded(AlimamaCpmAdImpl this_, CpmAdvertiseBundle bundle,
            boolean imageLoaded) {
        // The network path passes imageLoaded false and downloadMissingImages passes true, handed
        // on to isAdsValid; a rejected bundle sets imageFailed so a later fetchAds that sends no
        // request retries the downloads when config.retryFailedImages is set.
        if (!CpmAdHelper.isAdsValid(bundle.advertises.values(), imageLoaded)) {
            this_.imageFailed.set(true);
            this_.notifyError("IMAGE_DOWNLOAD_ERROR", "fail to fetch ad images");
            return;
        }
        this_.bundleCache.set(bundle);
        // local cache
        final CpmAdvertiseBundle bundleCopy = bundle.clone();
        if (this_.config.enableLocalCache) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    this_.localCache.save(this_.context, bundleCopy, this_.config.cacheImages);
                }
            });
        }

        // rc sign
        if (!CpmAdHelper.isFromCache(bundle.advertises)) {
            // Runs only for ads not marked as cached: each ad whose template JSON has a non-empty
            // rcsign and which has a bitmap gets a signed bitmap, and a template that fails to
            // parse is skipped.
            for (CpmAdvertise adv : bundle.advertises.values()) {
                if (!TextUtils.isEmpty(adv.tmpl)) {
                    try {
                        String rcSign = JSON.parseObject(adv.tmpl).getString("rcsign");
                        if (!TextUtils.isEmpty(rcSign) && adv.bitmap != null) {
                            Bitmap signedBitmap = BannerImageAddSignHelper.addSign(Global.getApplication(), adv.bitmap, rcSign);
                            if (signedBitmap != null) {
                                UserTrackLogs.trackAdLog("cpm_image_render", "pid=" + adv.pid, "rcsign="+rcSign);
                                adv.bitmap = signedBitmap;
                            }
                        }
                    } catch (Exception ignored) {}

                }

            }
        }

        // inform the caller
        this_.notifyAdData(bundle.advertises);
    }

    /**
     * Downloads images for the memCache ads that lack a bitmap and calls onBundleLoaded with
     * imageLoaded true once the last download reports back, whether it succeeded or not.
     */
    private void downloadMissingImages(boolean notifyWhenImageLoaded) {
        final CpmAdvertiseBundle bundle = memCache.get();
        if (bundle == null) {
            return;
        }
        // Clearing the shared list makes remove fail for callbacks from an earlier round, so their
        // images are discarded.
        pendingImages.clear();
        for (CpmAdvertise advertise : bundle.advertises.values()) {
            if (advertise.bitmap == null) {
                pendingImages.add(advertise);
            }
        }
        if (pendingImages.isEmpty()) {
            // With nothing to download, the bundle is published only when the caller asks for it;
            // fetchAds passes false.
            if (notifyWhenImageLoaded) {
                bundleCache.set(bundle);
                notifyAdData(bundle.advertises);
            }
            return;
        }
        for (CpmAdvertise advertise : pendingImages) {
            ZzAdContentDownloader downloader = new ZzAdContentDownloader(namespace, advertise,
                    config, new ZzAdContentDownloader.DownloadListener() {
                        @Override
                        public void onResult(CpmAdvertise advertise,
                                ZzAdContentDownloader.ErrorCode error) {
                            if (pendingImages.remove(advertise)) {
                                if (error == ZzAdContentDownloader.ErrorCode.SUCC) {
                                    // A successful download puts the advertise back under its pid
                                    // in the captured bundle, which is then stored in memCache
                                    // again.
                                    bundle.advertises.put(advertise.pid, advertise);
                                    memCache.set(bundle);
                                }
                                if (pendingImages.isEmpty()) {
                                    PerformMonitor.get("cpm_request").stage("finish_ad_image_fetch");
                                    onBundleLoaded(AlimamaCpmAdImpl.this, bundle, true);
                                }
                            } else {
                                TaoLog.Logd("AlimamaSdk", "data changed, image abandoned ");
                            }
                        }
                    });
            downloader.startDownload(false);
        }
    }

    private void notifyError(String errorCode, String errorMsg) {
        // Calls from other threads are re-posted to the main thread, cancelling any error callback
        // still queued, so a burst of errors reaches the listener as the latest code and message.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.removeCallbacks(pendingErrorCallback);
            pendingErrorCallback =
                new Runnable() {
                    @Override
                    public void run() {
                        notifyError(errorCode, errorMsg);
                    }
                };
            MainThreadExecutor.post(pendingErrorCallback);
            return;
        }
        KeySteps.record("callback_with_error", "namespace=" + namespace,
            "error_code=" + errorCode,
            "error_msg=" + errorMsg
        );
        if (listener != null) {
            listener.onUpdateFailed(errorCode, errorMsg);
        }
    }


    final void notifyAdData(final Map<String, CpmAdvertise> ads) {
        // Same main-thread hand-off as notifyError, with its own pending slot so a queued data
        // callback and a queued error callback do not cancel each other.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.removeCallbacks(pendingDataCallback);
            pendingDataCallback =
                    new Runnable() {
                        @Override
                        public void run() {
                            notifyAdData(ads);
                        }
                    };
            MainThreadExecutor.post(pendingDataCallback);
            return;
        }
        int isFromCache = CpmAdHelper.isFromCache(ads) ? 1 : 0;
        KeySteps.record("callback_with_ad_data", "namespace=" + namespace, "is_cache=" + isFromCache);
        UserTrackLogs.trackAdLog("callback_with_ad_data", "namespace=" + namespace, "is_cache=" + isFromCache);
        // Cached and network data are timed under separate PerformMonitor names, matching the
        // starts in LocalCacheLoadTask and fetchAds.
        String perfType = isFromCache != 0 ? "cpm_load_cache" : "cpm_request";
        PerformMonitor.get(perfType).stage("finish_and_callback");
        PerformMonitor.get(perfType).commit();
        if (listener != null) {
            // Both listener overloads are called; the second also tells whether the data came from
            // cache.
            listener.onUpdateFinished(ads);
            listener.onUpdateFinished(ads, isFromCache != 0);
        }
    }

    @Override
    public void loadAds(String uri, String[] slotIds, Map<String, String> params) {
    }

    @Override
    public void clearAd(@NonNull String scene) {
        // Only arms the next fetchAds; the scene is kept so that call can report it when it is not
        // itself forced.
        forceUpdateState.set(ForceUpdate.SCHEDULED);
        pendingScene = scene;
    }

    @Override
    public void fetchAds(@NonNull final String[] slotIds, final boolean forceUpdate, final String scene) {
        // Calls from other threads are re-posted through AdThreadExecutor and re-enter this
        // method, which proceeds only on the AdLooper thread.
        if (Looper.myLooper() != AdLooper.getLooper()) {
            AdThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TaoLog.Logd("AlimamaSdk", "Transfer update request to ad thread...");
                    fetchAds(slotIds, forceUpdate, scene);
                }
            });
            return;
        }
        // A missing login getter, user info or nickname all reduce to the empty nick, which
        // UpdateStrategy compares like any other.
        String nick = "";
        ILoginInfoGetter loginInfoGetter = LoginManager.getLoginInfoGetter();
        LoginInfo loginInfo;
        if (loginInfoGetter != null && (loginInfo = loginInfoGetter.getLastLoginUserInfo()) != null) {
            nick = loginInfo.nickname;
        }
        if (nick == null) {
            nick = "";
        }
        // forceUpdate logic:
        boolean doUpdate = forceUpdate;
        String realScene = scene;
        // Only the call that moves SCHEDULED to UPDATING consumes the armed refresh, turning a
        // plain call into a forced one.
        if (forceUpdateState.compareAndSet(ForceUpdate.SCHEDULED, ForceUpdate.UPDATING)) {
            // 1. UpdateStrategy: force update is one-off, so we set forceUpdate=true firstly,
            // and then reset the flag downStream.
            doUpdate = true;
            // 2. UserTrack and logs: use the former scene
            if (!forceUpdate) {
                realScene = pendingScene;
            }
        }
        // filter too frequent requests of the pull-to-refresh scene within 60s
        boolean limited = false;
        // Only forced "pr" requests are counted. Example with maxPullCount 20: the first 20 are
        // recorded; a 21st within 60 s of the oldest record returns with no callback, otherwise
        // the oldest is evicted and the new time appended, a sliding window of 20 per minute.
        if (doUpdate && "pr".equals(realScene)) {
            PullToRefresh curr = new PullToRefresh();
            curr.time = System.currentTimeMillis();
            if (pullRecords.size() < maxPullCount) {
                pullRecords.add(curr);
            } else {
                long first = pullRecords.getFirst().time;
                if (Math.abs(curr.time - first) < 60000) {
                    limited = true;
                } else {
                    pullRecords.pollFirst();
                    pullRecords.add(curr);
                }
            }
        }
        if (limited) {
            return;
        }
        if (updateStrategy.shouldUpdate(nick, slotIds, doUpdate)) {
            HashMap extras = new HashMap(2);
            extras.put("scene", realScene);
            // Detaching the listener before cancelling keeps a late result of the replaced request
            // from reaching AdDataUpdateListener.
            if (updater != null) {
                updater.setUpdateListener(null);
                updater.cancelRequest();
            }
            KeySteps.record("cpm_req_update", "nick="+nick, "pids=" + TextUtils.join(";", slotIds), SdkUtil.mapToString(extras));
            PerformMonitor.get("cpm_request").start();
            PerformMonitor.get("cpm_request").stage("start_request");
            updater = new CpmAdUpdater((Application) context.getApplicationContext(), namespace,
                    null);
            updater.setFlowLimitConf(flowLimitConf);
            updater.setAcceptPartial(false);
            updater.setUpdateListener(new AdDataUpdateListener());
            updater.requestAds(new CpmAdUpdater.RequestParams(nick, slotIds, extras));
            // Remembered after the request starts, so repeated calls for the same nick and slots
            // are ignored until a callback clears it.
            updateStrategy.remember(nick, slotIds);
        } else {
            // When no request is needed, images rejected earlier are downloaded again at most once
            // per failure, since compareAndSet clears the flag.
            if (config.retryFailedImages && imageFailed.compareAndSet(true, false)) {
                downloadMissingImages(false);
            }
        }
    }

    @Override
    public void prefetchAds(@NonNull String[] slotIds) {
        // Warm-up fetch under scene "wa" with forceUpdate false, though a pending clearAd still
        // forces it.
        fetchAds(slotIds, false, "wa");
    }

    @Override
    public Map<String, CpmAdvertise> getAds() {
        // Reads bundleCache, the published data, not memCache, which may hold a bundle rejected
        // for its images.
        return bundleCache.get() == null ? null : bundleCache.get().advertises;
    }

    /**
     * Copies cpm_max_pull_per_min from the alimama_ad Orange namespace, default "20", into shared
     * preferences on each Orange update.
     */
    private static class PullLimitConfigListener implements OrangeConfigListenerV1 {
        @Override
        public void onConfigUpdate(String namespace, boolean isFromCache) {
            TaoLog.Logd(String.format("Orange config updated in AlimamaCpmAdImpl, fromCache=%s", String.valueOf(isFromCache)));
            SharedPreferencesUtils.putString("cpm_max_pull_per_min",
                    OrangeConfig.getInstance().getConfig("alimama_ad",
                            "cpm_max_pull_per_min", "20"));
        }
    }

    /**
     * Restores the disk cache into memory on whatever thread runs it, publishing it only if no ad
     * data reached bundleCache first.
     */
    private static class LocalCacheLoadTask implements Runnable {
        AlimamaCpmAdImpl owner;

        @Override
        public void run() {
            AlimamaCpmAdImpl this_ = this.owner;
            // there is no need to load local cache if data is fetched
            if (this_.getAds() != null) {
                TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, no need to load local cache");
                return;
            }
            PerformMonitor.get("cpm_load_cache").start();
            PerformMonitor.get("cpm_load_cache").stage("start_load_cache");
            KeySteps.record("start_load_cache");
            CpmAdvertiseBundle localCache = this_.localCache.load(this_.context);
            // load returns null for a missing, unreadable or invalid cache.
            if (localCache == null || localCache.advertises == null) {
                return;
            }
            // data in memory cache has the highest priority
            if (this_.getAds() != null) {
                TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, local cache is abandoned");
                return;
            }
            if (localCache.advertises.isEmpty()) {
                return;
            }
            if (!CpmAdHelper.isAdsValid(localCache.advertises.values(), false)) {
                return;
            }
            // Marking the ads as cached makes notifyAdData report is_cache=1 and time the callback
            // as cpm_load_cache.
            CpmAdHelper.markFromCache(localCache);
            // memCache is filled only when empty, so a network bundle already there, even one
            // still awaiting images, is kept.
            if (this_.memCache.get() == null) {
                this_.memCache.set(localCache);
            }
            this_.bundleCache.set(localCache);
            this_.notifyAdData(localCache.advertises);
        }
    }
}

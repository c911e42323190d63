/*
 * Manages CPM ad data for one namespace. It keeps two in-memory caches and a disk cache, requests
 * fresh ads on the ad thread and reports results or errors to a single update listener on the main
 * thread. memCache holds the bundle that request decisions and image retries work on.
 * fallbackCache holds the bundle last published to the listener. init loads the disk cache in the
 * background and may start a fetch. fetchAds applies a pull-to-refresh limit and an UpdateStrategy
 * check before it sends a request. AdDataUpdateListener builds views and component holders for
 * each response and passes the bundle to handleFetchedBundle, which publishes it or records an
 * image failure for a later retry.
 */
package com.taobao.alimama.cpm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.alimama.component.CpmComponentHolder;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.util.ActionIntentFactory;
import app.util.SingleEntryMap;
import app.util.StringBuilderFactory2;
import app.util.StringIntConcat;
import app.util.StringPair;

public class NewAlimamaCpmAdImpl implements IAlimamaCpmAd {
    Context context;
    AlimamaCpmAdConfig config;

    private String namespace;
    /**
     * Holds the bundle from the latest full response or from the disk cache. UpdateStrategy
     * compares requests against it, and downloadMissingImages fills missing images into it.
     */
    private AdMemCache<CpmAdvertiseBundle> memCache;
    /**
     * Holds the bundle last handed to the listener. getAds reads only this cache, so callers see
     * nothing until a bundle has been published.
     */
    private AdMemCache<CpmAdvertiseBundle> fallbackCache;
    AdLocalCache localCache;

    private UpdateStrategy updateStrategy;
    /**
     * Carries a clearAd request into the next fetchAds call. It moves NONEED or FINISHED to
     * SCHEDULED in clearAd, then to UPDATING when a fetch consumes it. A full response moves it to
     * FINISHED; an error or an ignoreCompImg response moves it back to SCHEDULED.
     */
    private AtomicReference<ForceUpdate> forceUpdateState;
    private CpmAdUpdater updater;
    private AlimamaCpmAdUpdateListener updateListener;
    /**
     * Last posted listener callback, kept so a newer call can remove it before it runs.
     */
    private Runnable pendingAdsTask;
    private Runnable pendingErrorTask;
    /**
     * Scene used by the forced fetch that clearAd schedules, unless that fetch was already forced
     * by its caller.
     */
    private String scheduledScene = "";
    /**
     * Set when ad images were not ready after a fetch. A later fetchAds that sends no request
     * clears it and retries the downloads if config.retryImageDownload is on.
     */
    private AtomicBoolean imageDownloadFailed;
    /**
     * Ads still waiting for an image download. Each download callback removes its ad here. A
     * callback whose ad is already gone, because a newer download round cleared the list, is
     * ignored.
     */
    private List<CpmAdvertise> pendingImageAds = new CopyOnWriteArrayList<>();
    private CpmFlowLimitConf flowLimitConf;
    /**
     * Maximum number of forced "pr" fetches accepted within any 60-second window. Defaults to 20.
     */
    private int maxPullPerMinute = 20;
    /**
     * Timestamps of recent accepted pull-to-refresh fetches, oldest first. The size passed here is
     * only the deque's initial capacity.
     */
    private ArrayDeque<PullToRefresh> pullRecords;

    public NewAlimamaCpmAdImpl(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        forceUpdateState = new AtomicReference<>(ForceUpdate.NONEED);
        imageDownloadFailed = new AtomicBoolean(false);
        localCache = new AdLocalCache(namespace);
        memCache = new AdMemCache<>();
        fallbackCache = new AdMemCache<>();
        updateStrategy = new UpdateStrategy(memCache);
        // The listener only writes the new limit to shared preferences. This instance keeps the
        // value it read at construction, so a change applies to instances created afterwards.
        OrangeConfig.getInstance().registerListener(new String[]{"alimama_ad"}, new OrangeConfigListenerV1() {
            @Override
            public void onConfigUpdate(String namespace, boolean fromCache) {
                TaoLog.Logd(String.format("Orange config updated in AlimamaCpmAdImpl, fromCache=%s", String.valueOf(fromCache)));
                SharedPreferencesUtils.putString("cpm_max_pull_per_min", OrangeConfig.getInstance().getConfig("alimama_ad", "cpm_max_pull_per_min", "20"));
            }
        });
        try {
            // A stored value that is not an integer leaves the default of 20 in place.
            maxPullPerMinute = Integer.parseInt(SharedPreferencesUtils.getString("cpm_max_pull_per_min", "20"));
        } catch (NumberFormatException ignore) {
        }
        pullRecords = new ArrayDeque<>(maxPullPerMinute);
    }

    private enum ForceUpdate {
        NONEED, SCHEDULED, UPDATING, FINISHED
    }

    /**
     * A null config is replaced by AlimamaCpmAdConfig.DEFAULT. fetchAds, downloadMissingImages and
     * handleFetchedBundle read config and flowLimitConf, so init is expected to run before them.
     */
    public void init(@Nullable AlimamaCpmAdConfig config, @NonNull String[] pids) {
        if (config == null) {
            config = AlimamaCpmAdConfig.DEFAULT;
        }
        KeySteps.mark("cpm_init", SdkUtil.mapToString(config.toMap()), "pids=", TextUtils.join(";", pids));
        this.config = config;
        flowLimitConf = new CpmFlowLimitConf(context, config);

        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The disk read is skipped when a bundle has already been published. The same
                // check runs again after loading, because a network response can be published
                // while the file is being read.
                if (getAds() != null) {
                    TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, no need to load local cache");
                    return;
                }
                PerformMonitor.of("cpm_load_cache").start();
                PerformMonitor.of("cpm_load_cache").addStage("start_load_cache");
                KeySteps.mark("start_load_cache");
                CpmAdvertiseBundle bundle = localCache.load(context);
                if (bundle != null && bundle.advertises != null) {
                    if (getAds() != null) {
                        TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, local cache is abandoned");
                        return;
                    }
                    if (bundle.advertises.isEmpty()) {
                        return;
                    }
                    // Passing false means images are not yet considered downloaded. A cached
                    // bundle whose content is not ready by that rule is dropped, not published.
                    if (!CpmAdHelper.isAdContentReady(bundle.advertises.values(), false)) {
                        return;
                    }

                    CpmAdHelper.prepareCacheBundle(bundle);

                    // memCache is filled only if still empty, so a newer fetched bundle is not
                    // replaced by disk data. fallbackCache still gets the disk bundle so listeners
                    // receive it.
                    if (memCache.get() == null) {
                        memCache.put(bundle);
                    }

                    fallbackCache.put(bundle);

                    // This runs on a background thread; notifyUpdateFinished reposts itself to the
                    // main thread.
                    notifyUpdateFinished(bundle.advertises);
                }
            }
        });

        if (this.config.updateOnInit) {
            // The fetch on init is always forced and tagged with scene "cs".
            fetchAds(pids, true, "cs");
        }
    }

    /**
     * Does not remove any cached ads. It only schedules a forced update with the given scene for
     * the next fetchAds call.
     */
    @Override
    public void clearAd(@NonNull String scene) {
        forceUpdateState.set(ForceUpdate.SCHEDULED);
        scheduledScene = scene;
    }

    @Override
    public void fetchAds(final @NonNull String[] pids, boolean forceUpdate, String scene) {
        // Every call is re-run on the ad looper. The rate limiter, force-state handling and
        // request setup below therefore only run on that thread.
        if (Looper.myLooper() != AdLooper.getLooper()) {
            final boolean forceUpdateCopy = forceUpdate;
            final String sceneCopy = scene;
            AdThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TaoLog.Logd("AlimamaSdk", "Transfer update request to ad thread...");
                    fetchAds(pids, forceUpdateCopy, sceneCopy);
                }
            });
            return;
        }

        // The nick is empty when there is no login getter, no last login info or no nickname.
        // UpdateStrategy matches it against the cached bundle's userNick.
        String nick = "";
        ILoginInfoGetter loginInfoGetter = LoginManager.getLoginInfoGetter();
        LoginInfo info = loginInfoGetter != null ? loginInfoGetter.getLastLoginUserInfo() : null;
        if (info != null) {
            nick = info.nickname;
        }
        if (nick == null) {
            nick = "";
        }
        // A force update requested through clearAd is consumed here by the next fetch
        // on the ad thread, whatever the caller passed. The scheduled scene replaces the caller's
        // scene only when the caller did not force the update itself.
        if (forceUpdateState.compareAndSet(ForceUpdate.SCHEDULED, ForceUpdate.UPDATING)) {
            if (!forceUpdate) {
                scene = scheduledScene;
            }
            forceUpdate = true;
        }
        // Sliding-window limit on pull-to-refresh. Example with the limit at 20: the first 20
        // forced "pr" fetches are recorded. A 21st that comes less than 60000 ms after the oldest
        // record is dropped with no callback. Otherwise the oldest record is removed and the new
        // one appended. Math.abs also treats a clock moved back by under a minute as inside the
        // window.
        if (forceUpdate && "pr".equals(scene)) {
            PullToRefresh pullToRefresh = new PullToRefresh();
            pullToRefresh.timestamp = System.currentTimeMillis();
            boolean userStop = false;
            if (pullRecords.size() < maxPullPerMinute) {
                pullRecords.add(pullToRefresh);
            } else {
                long firstTime = pullRecords.getFirst().timestamp;
                if (Math.abs(pullToRefresh.timestamp - firstTime) < 60000) {
                    userStop = true;
                } else {
                    pullRecords.pollFirst();
                    pullRecords.add(pullToRefresh);
                }
            }
            if (userStop) {
                return;
            }
        }

        // With no request needed, a previous image failure is retried once. The compareAndSet
        // clears the flag, so the next retry needs a new failure.
        if (!updateStrategy.shouldRequest(nick, pids, forceUpdate)) {
            if (config.retryImageDownload && imageDownloadFailed.compareAndSet(true, false)) {
                downloadMissingImages(false);
            }
            return;
        }

        Map<String, String> params = SingleEntryMap.createMap(2, "scene", scene);

        // The listener is detached before cancelling, so the superseded request has no listener to
        // report to.
        if (updater != null) {
            updater.setUpdateListener(null);
            updater.cancelRequest();
        }

        KeySteps.mark("cpm_req_update", StringPair.concat("nick=", nick),
                StringBuilderFactory2.create("pids=").append(TextUtils.join(";", pids)).toString(),
                SdkUtil.mapToString(params));
        PerformMonitor.of("cpm_request").start();
        PerformMonitor.of("cpm_request").addStage("start_request");

        // A new updater is built per request; the listener callbacks set the field back to null
        // when the request ends.
        updater = new CpmAdUpdater((Application) context.getApplicationContext(),
                namespace, null);
        updater.setFlowLimitConf(flowLimitConf);
        updater.setAcceptPartial(false);
        updater.setUpdateListener(new AdDataUpdateListener());
        updater.requestAds(new CpmAdUpdater.RequestParams(nick, pids, params));
        // From here until a callback resets the strategy, only a request with a different nick or
        // pid set can replace this one.
        updateStrategy.remember(nick, pids);
    }

    @Override
    public void loadAds(String event, String[] pids, Map<String, String> extras) {
        if (!"ad_frame_appear".equals(event)) {
            return;
        }
        CpmAdvertiseBundle bundle = memCache.get();
        if (bundle == null || bundle.advertises == null) {
            return;
        }
        if (pids == null || pids.length == 0) {
            for (CpmAdvertise advertise : bundle.advertises.values()) {
                renderAdMedia(advertise, false);
            }
        } else {
            List<String> pidList = Arrays.asList(pids);
            for (String key : bundle.advertises.keySet()) {
                if (pidList.contains(key)) {

                } else {
                    renderAdMedia(bundle.advertises.get(key), false);
                }
            }
        }
        Intent intent = ActionIntentFactory.createAction("action_banner_pager_selected");
        intent.putExtra("pids", pids == null ? "" : Arrays.toString(pids));
        TaoLog.Logd("CpmVideoView", pids == null ? "" : Arrays.toString(pids));
        context.sendBroadcast(intent);
    }

    @Override
    public Map<String, CpmAdvertise> getAds() {
        return fallbackCache.get() == null ? null : fallbackCache.get().advertises;
    }

    @Override
    public void prefetchAds(@NonNull String[] pids) {
        fetchAds(pids, false, "wa");
    }

    /**
     * A new non-null listener that differs from the current one is given the last published ads at
     * once. Setting the same listener again or null triggers no callback.
     */
    public void setUpdateListener(@Nullable AlimamaCpmAdUpdateListener listener) {
        boolean notify = listener != updateListener && listener != null;
        updateListener = listener;
        KeySteps.mark("set_update_listener", String.format("listener=%s,need_notify_on_new_listener=%s,is_last_ads_valid=%s", String.valueOf(listener), String.valueOf(notify), String.valueOf(getAds() != null)));
        if (notify) {
            Map<String, CpmAdvertise> advertises = getAds();
            if (advertises != null) {
                notifyUpdateFinished(advertises);
            }
        }
    }

    /**
     * Calls from other threads are posted to the main thread, and any still-pending post is
     * removed first. A burst of updates therefore delivers only the latest bundle. On the main
     * thread each view gets its media, then both listener overloads are called in turn. The
     * performance trace finished is the cache-load trace or the request trace, depending on
     * isCacheData.
     */
    private void notifyUpdateFinished(Map<String, CpmAdvertise> advertises) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.remove(pendingAdsTask);
            pendingAdsTask = new Runnable() {
                @Override
                public void run() {
                    notifyUpdateFinished(advertises);
                }
            };
            MainThreadExecutor.post(pendingAdsTask);
            return;
        }

        for (CpmAdvertise advertise : advertises.values()) {
            renderAdMedia(advertise, true);
            UserTrackLogs.trackAdLog("cpm_view_type",
                    StringBuilderFactory2.create("pid=").append(advertise.pid).toString(),
                    StringBuilderFactory2.create("isBitmap=").append(advertise.bitmap == null ? 0 : 1).toString(),
                    StringBuilderFactory2.create("isGif=").append(advertise.isGifAd ? 1 : 0).toString(),
                    StringBuilderFactory2.create("isView=").append(advertise.cpmView != null ? 1 : 0).toString());
        }
        boolean cache = CpmAdHelper.isCacheData(advertises);
        KeySteps.mark("callback_with_ad_data", StringBuilderFactory2.create("namespace=").append(namespace).toString(),
                StringIntConcat.concat("is_cache=", cache ? 1 : 0));
        UserTrackLogs.trackAdLog("callback_with_ad_data", StringBuilderFactory2.create("namespace=").append(namespace).toString(),
                StringIntConcat.concat("is_cache=", cache ? 1 : 0));
        final String traceName = cache ? "cpm_load_cache" : "cpm_request";
        PerformMonitor.of(traceName).addStage("finish_and_callback");
        PerformMonitor.of(traceName).finish();
        if (updateListener != null) {
            updateListener.onUpdateFinished(advertises);
            updateListener.onUpdateFinished(advertises, cache);
        }
    }

    /**
     * Nothing happens for an ad without a view or without media. With forceUpdateAdView an
     * animated drawable is preferred over the bitmap. In both modes a component holder stored on
     * the view is asked to attach its views.
     */
    private void renderAdMedia(CpmAdvertise advertise, boolean forceUpdateAdView) {
        if (advertise == null || advertise.cpmView == null) {
            return;
        }
        if (advertise.bitmap != null || advertise.animatedDrawable != null) {
            if (forceUpdateAdView) {
                if (advertise.animatedDrawable != null) {
                    KeySteps.mark("cpm_render_gif", StringBuilderFactory2.create("pid=").append(advertise.pid).toString());
                    advertise.cpmView.updateAdGif(advertise.animatedDrawable);
                } else if (advertise.bitmap != null) {
                    advertise.cpmView.updateAdBitmap(advertise.bitmap);
                }
            }
            TaoLog.Logd("cpm_component", "cpm render main bitmap success");
            Object holder = advertise.cpmView.getTag(R.id.cpm_view_render_holder);
            if (holder instanceof CpmComponentHolder) {
                ((CpmComponentHolder) holder).attachViews();
            }
        }
    }

    /**
     * Works on memCache and collects every ad whose bitmap is null. If none is missing, the bundle
     * is published only when notifyWhenFinished is true. Otherwise one download starts per ad. The
     * loop walks a snapshot of the copy-on-write list, so callbacks that remove entries during it
     * do not disturb it.
     */
    private void downloadMissingImages(final boolean notifyWhenFinished) {
        final CpmAdvertiseBundle bundle = memCache.get();
        if (bundle == null) {
            return;
        }
        pendingImageAds.clear();
        for (CpmAdvertise advertise : bundle.advertises.values()) {
            if (advertise.bitmap == null) {
                pendingImageAds.add(advertise);
            }
        }
        if (pendingImageAds.isEmpty()) {
            if (notifyWhenFinished) {
                fallbackCache.put(bundle);
                notifyUpdateFinished(bundle.advertises);
            }
            return;
        }

        for (CpmAdvertise advertise : pendingImageAds) {
            ZzAdContentDownloader downloader = new ZzAdContentDownloader(namespace, advertise, config, new ZzAdContentDownloader.DownloadListener() {
                @Override
                public void onResult(final CpmAdvertise advertise, ZzAdContentDownloader.ErrorCode code) {
                    // A false result means the list was cleared and refilled since this download
                    // started, so its result is dropped.
                    if (!pendingImageAds.remove(advertise)) {
                        TaoLog.Logd("AlimamaSdk", "data changed, image abandoned ");
                        return;
                    }

                    if (code == ZzAdContentDownloader.ErrorCode.SUCC) {
                        // Only successful downloads write the ad back into the bundle. Failed
                        // downloads still count as finished for the emptiness check below.
                        bundle.advertises.put(advertise.pid, advertise);
                        memCache.put(bundle);
                    }
                    if (pendingImageAds.isEmpty()) {
                        // PerformMonitor "finish_ad_image_fetch" event
                        PerformMonitor.of("cpm_request").addStage("finish_ad_image_fetch");

                        // Runs once, after the last pending download answers. Passing true lets
                        // isAdContentReady treat downloads as done when it judges the bundle.
                        handleFetchedBundle(bundle, true);
                    }
                }
            });
            downloader.startDownload(advertise.isGifAd);
        }
    }

    /**
     * One instance is created per request; pendingBundle holds the bundle being handled from that
     * response.
     */
    private class AdDataUpdateListener implements CpmAdUpdater.UpdateListener {
        private CpmAdvertiseBundle pendingBundle;

        @Override
        public void onAdsUpdated(CpmAdvertiseBundle advertiseBundle, boolean ignoreCompImg) {
            // Clearing the remembered nick and pids lets the next fetch be judged by force, cache
            // validity and staleness again.
            updateStrategy.reset();
            updater = null;
            // For a full response the bundle goes into memCache and each ad gets a new view. Ads
            // whose tmpl has comInfo also get a component holder. That holder marks the ad as GIF
            // or not cacheable and is stored on the view for renderAdMedia.
            if (!ignoreCompImg) {
                forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.FINISHED);
                pendingBundle = advertiseBundle;
                memCache.put(advertiseBundle);
                for (CpmAdvertise advertise : advertiseBundle.advertises.values()) {
                    if (advertise == null || TextUtils.isEmpty(advertise.tmpl)) {
                        continue;
                    }
                    JSONObject tmpl = parseTmpl(advertise.tmpl);
                    if (tmpl != null && !TextUtils.isEmpty(tmpl.getString("comInfo"))) {
                        break;
                    }
                }
                for (CpmAdvertise advertise : advertiseBundle.advertises.values()) {
                    createAdView(advertise);
                    JSONObject tmpl = parseTmpl(advertise.tmpl);
                    if (tmpl != null && !TextUtils.isEmpty(tmpl.getString("comInfo"))) {
                        JSONArray comInfo = tmpl.getJSONArray("comInfo");
                        TaoLog.Logd("cpm_component", advertise.pid + "cpm starts component render");
                        CpmComponentHolder holder = new CpmComponentHolder(context, config, namespace, advertise.cpmView, advertise.pid);
                        holder.setIfsSource(advertise.ifs);
                        holder.parseComponents(comInfo);
                        advertise.isGifAd = holder.hasGifComponent();
                        advertise.notCacheComponent = holder.hasInteractiveComponent();
                        advertise.componentTypes = holder.getComponentTypes();
                        advertise.cpmView.setTag(R.id.cpm_view_render_holder, holder);
                    }
                }

                // Passing false judges readiness without waiting for image downloads. A bundle
                // that is not ready ends as an image error and sets the retry flag.
                handleFetchedBundle(pendingBundle, false);

                // PerformMonitor "finish_ad_data_fetch" event
                PerformMonitor.of("cpm_request").addStage("finish_ad_data_fetch");
            } else {
                // With ignoreCompImg the ads get plain views and are published straight away.
                // memCache and the disk cache are left as they were. The force state goes back to
                // SCHEDULED, so the next fetch is forced again.
                for (CpmAdvertise advertise : advertiseBundle.advertises.values()) {
                    createAdView(advertise);
                }
                forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);
                fallbackCache.put(advertiseBundle);
                notifyUpdateFinished(advertiseBundle.advertises);
            }
        }

        @Override
        public void onAdsError(String errorCode, String errorMsg) {
            // After an error the next fetch is judged fresh, and a consumed clearAd request is
            // re-armed so that fetch is forced again.
            updateStrategy.reset();
            updater = null;
            forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);
            dispatchError(errorCode, errorMsg);
        }
    }

    /**
     * Decides whether fetchAds sends a request. lastNick and lastPids are set while a request is
     * in flight and cleared by reset when it answers.
     */
    private static class UpdateStrategy {
        private AdMemCache<CpmAdvertiseBundle> memCache;
        private String lastNick;
        private String[] lastPids;

        UpdateStrategy(@NonNull AdMemCache<CpmAdvertiseBundle> memCache) {
            this.memCache = memCache;
        }

        /**
         * While a request is in flight only a different nick or pid set returns true, even if
         * forced. Otherwise a request is sent when forced, when memCache is empty or belongs to
         * another nick or pid set, or when it is stale. Example: a bundle stamped 5 minutes ago
         * with a 10-minute cacheTimeInMillis, the same nick and the same pids returns false. One
         * stamped 11 minutes ago returns true.
         */
        boolean shouldRequest(@NonNull String nick, @NonNull String[] newPids, boolean forceUpdate) {
            boolean memCacheIsValid = memCache.get() != null &&
                    TextUtils.equals(memCache.get().userNick, nick);
            if (memCacheIsValid) {
                boolean memCacheIsCompatible = memCache.get() != null && newPids != null &&
                        ArrayUtils.isEqual(memCache.get().advertises.keySet().toArray(new String[]{}), newPids);
                memCacheIsValid = memCacheIsCompatible;
            }
            boolean memCacheIsStale = false;
            CpmAdvertiseBundle oldBundle = memCache.get();
            if (oldBundle != null) {
                long now = System.currentTimeMillis();
                // When user rolls back system time, still request new ads.
                memCacheIsStale = now - oldBundle.timeStamp < 0 ||
                        now - oldBundle.timeStamp > oldBundle.cacheTimeInMillis;
            }
            boolean updateBySettings = forceUpdate || !memCacheIsValid || memCacheIsStale;
            boolean updateByPids = lastNick != null && lastPids != null &&
                    !(TextUtils.equals(nick, lastNick) && ArrayUtils.isEqual(newPids, lastPids));
            // While a request is pending, only a different nick or pid set triggers a new one.
            return (lastNick != null && lastPids != null) ? updateByPids : updateBySettings;
        }

        /**
         * Called from both listener callbacks when a request ends.
         */
        void reset() {
            lastNick = null;
            lastPids = null;
        }

        /**
         * Stores the caller's array reference as it is, without copying.
         */
        void remember(String nick, String[] pids) {
            lastNick = nick;
            lastPids = pids;
        }
    }

    /**
     * Each call replaces the ad's view with a new CpmView. The click listener only logs a
     * click-error event.
     */
    private void createAdView(CpmAdvertise advertise) {
        advertise.cpmView = new CpmView(context);
        advertise.cpmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTrackLogs.trackAdLog("container_click_error", "url_nav_service_is_null");
            }
        });
    }

    /**
     * Malformed JSON yields null, which callers treat as a template without components.
     */
    private static JSONObject parseTmpl(String tmpl) {
        try {
            return JSON.parseObject(tmpl);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the same main-thread repost as notifyUpdateFinished, with its own pending task, so only
     * the latest error is delivered.
     */
    private void dispatchError(String errorCode, String errorMsg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.remove(pendingErrorTask);
            pendingErrorTask = new Runnable() {
                @Override
                public void run() {
                    dispatchError(errorCode, errorMsg);
                }
            };
            MainThreadExecutor.post(pendingErrorTask);
            return;
        }
        KeySteps.mark("callback_with_error", StringBuilderFactory2.create("namespace=").append(namespace).toString(),
                StringPair.concat("error_code=", errorCode), StringPair.concat("error_msg=", errorMsg));
        if (updateListener != null) {
            updateListener.onUpdateFailed(errorCode, errorMsg);
        }
    }

    /**
     * A ready bundle is published to fallbackCache. A clone taken before the rcsign step is saved
     * to disk in the background, unless saving is off or any ad is marked notCacheComponent. For
     * non-cache data, bitmaps whose tmpl carries an rcsign are replaced by the signed result, and
     * parse errors skip that ad. An unready bundle sets the retry flag and reports
     * IMAGE_DOWNLOAD_ERROR.
     */
    private void handleFetchedBundle(final CpmAdvertiseBundle bundle, boolean downloadFinished) {
        if (CpmAdHelper.isAdContentReady(bundle.advertises.values(), downloadFinished)) {
            fallbackCache.put(bundle);
            final CpmAdvertiseBundle bundle1 = bundle.clone();
            // Ads holding components that must not be cached keep the bundle out of the local cache.
            boolean cacheable = true;
            Map<String, CpmAdvertise> clonedAdvertises = bundle1.advertises;
            if (clonedAdvertises != null) {
                for (Map.Entry<String, CpmAdvertise> entry : clonedAdvertises.entrySet()) {
                    if (entry.getValue() != null && entry.getValue().notCacheComponent) {
                        cacheable = false;
                        break;
                    }
                }
            }
            if (config.saveLocalCache && cacheable) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        localCache.save(context, bundle1, config.localCacheOption);
                    }
                });
            }
            // Signing applies only to freshly fetched data. It runs after fallbackCache.put, but
            // on the same bundle object, so the published ads see the signed bitmaps.
            if (!CpmAdHelper.isCacheData(bundle.advertises)) {
                for (CpmAdvertise advertise : bundle.advertises.values()) {
                    if (TextUtils.isEmpty(advertise.tmpl)) {
                        continue;
                    }

                    try {
                        JSONObject jTmpl = JSON.parseObject(advertise.tmpl);
                        String rcSign = jTmpl.getString("rcsign");
                        if (!TextUtils.isEmpty(rcSign) && advertise.bitmap != null) {
                            Bitmap result = BannerImageAddSignHelper.addSign(Global.getApplication(), advertise.bitmap, rcSign);
                            if (result != null) {
                                UserTrackLogs.trackAdLog("cpm_image_render", "pid=" + advertise.pid, "rcsign=" + rcSign);
                                advertise.bitmap = result;
                            }
                        }
                    } catch (Exception e) {
                        //do nothing
                    }
                }
            }
            notifyUpdateFinished(bundle.advertises);
        } else {
            imageDownloadFailed.set(true);
            dispatchError("IMAGE_DOWNLOAD_ERROR", "fail to fetch ad images");
        }
    }
}

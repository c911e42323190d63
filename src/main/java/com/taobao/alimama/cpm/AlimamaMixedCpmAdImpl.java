/*
 * Keeps one in-memory bundle of mixed CPM ads keyed by pid and refreshes it from the network when
 * the login nickname, the pid set or the cache age calls for it. Each ad is then reported to a
 * listener on the main thread. prefetchAds, also reached through fetchAds, moves to the ad thread
 * and asks UpdateStrategy whether a request is needed. If so, it starts a CpmAdUpdater whose
 * AdDataUpdateListener hands the response to prepareBundle. prepareBundle stores the bundle and
 * builds a view and component holder per ad, then downloadImages fetches missing bitmaps and
 * routes each ad through processAdvertise to notifyAdReady or notifyError. config stays null until
 * initialize runs, and the request and download paths read it.
 */
package com.taobao.alimama.cpm;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenvelix.fast.R;
import com.taobao.alimama.component.CpmComponentHolder;
import com.taobao.alimama.login.LoginManager;
import com.taobao.alimama.threads.AdLooper;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.threads.BackgroundExecutor;
import com.taobao.alimama.threads.MainThreadExecutor;
import com.taobao.alimama.utils.AdMemCache;
import com.taobao.alimama.utils.ArrayUtils;
import com.taobao.alimama.utils.BannerImageAddSignHelper;
import com.taobao.alimama.utils.KeySteps;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.SdkUtil;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.utils.Global;
import com.taobao.utils.ILoginInfoGetter;
import com.taobao.utils.LoginInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class AlimamaMixedCpmAdImpl implements IAlimamaCpmAd {
    Context context;
    AlimamaCpmAdConfig config;
    /**
     * Disk cache scoped to this namespace; written by onBundleChecked and read once by initialize.
     */
    AdLocalCache localCache;
    /**
     * The current bundle, shared by reference with UpdateStrategy, so every set here changes what
     * its next check compares against.
     */
    private AdMemCache<CpmAdvertiseBundle> bundleCache;
    /**
     * Bundle loaded from disk by initialize, kept only to lend bitmaps to matching ads when
     * prepareBundle runs with fromCache; dropped once network data has been prepared.
     */
    private AdMemCache<CpmAdvertiseBundle> localBundleCache;
    /**
     * Set by onBundleChecked when an ad fails validation; prefetchAds consumes it with
     * compareAndSet so the images are re-processed at most once per failure.
     */
    private AtomicBoolean needsRefresh;
    private UpdateStrategy updateStrategy;
    /**
     * The in-flight request, or null when none is running; a new prefetch cancels and replaces it.
     */
    private CpmAdUpdater adUpdater;
    private String namespace;
    private AlimamaMixedCpmUpdateListener updateListener;
    /**
     * Ads whose images are still downloading; copy-on-write so download callbacks can remove
     * entries while the start loop iterates its snapshot.
     */
    private List<CpmAdvertise> pendingDownloads = new CopyOnWriteArrayList<>();
    /**
     * Counts started requests; only reported in tracking arguments.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);
    // 后台线程返回数据后在主线程执行的逻辑，需要抽出来再删除避免重复执行
    private Runnable pendingAdReadyRunnable;
    private Runnable pendingErrorRunnable;

    /**
     * Decides whether a network request is needed by comparing the asked nickname and pids with
     * the cached bundle and with the last request sent.
     */
    private static class UpdateStrategy {
        private String[] lastPids;
        private String lastNickname;
        private AdMemCache<CpmAdvertiseBundle> bundleCache;

        UpdateStrategy(@NonNull AdMemCache<CpmAdvertiseBundle> bundleCache) {
            this.bundleCache = bundleCache;
        }

        /**
         * Example: the cache holds nick "a" with pids {p1,p2}, stamped 10 s ago with a 60 s cache
         * time, so needsUpdate becomes false; with no pending request the result is false. If a
         * request for the same nick and pids is pending, the result is false as well. If the
         * pending request was for {p1}, the result is true even though the cache is fresh, because
         * once a request is pending the cache age no longer counts.
         */
        boolean isUpdateNeeded(@NonNull String nickname, @NonNull String[] pids) {
            boolean needsUpdate = true;
            // 登录昵称和广告位与缓存数据相同
            boolean nickIsSame = bundleCache.get() != null && TextUtils.equals(bundleCache.get().userNick, nickname);
            // Starting from nickIsSame means a nickname mismatch leaves the pid comparison false
            // without computing it.
            boolean pidCacheSame = nickIsSame;
            if (nickIsSame) {
                if (bundleCache.get() != null) {
                    Set<String> set = bundleCache.get().advertises.keySet();
                    String[] pidsInCache = new String[set.size()];
                    set.toArray(pidsInCache);
                    pidCacheSame = ArrayUtils.isSameElements(pidsInCache, pids);
                } else {
                    pidCacheSame = false;
                }
            }
            // 当前待更新请求是否针对同样的广告位和用户
            boolean pendingRequestExist = lastNickname != null && lastPids != null;
            boolean pendingRequestSame = TextUtils.equals(nickname, lastNickname)
                    && ArrayUtils.isSameElements(pids, lastPids);
            // 缓存未过期则不需要更新
            if (pidCacheSame) {
                CpmAdvertiseBundle cacheBundle = bundleCache.get();
                if (cacheBundle != null) {
                    long duration = System.currentTimeMillis() - cacheBundle.timeStamp;
                    // 系统时钟往回翻时不使用缓存
                    if (duration >= 0 && duration <= cacheBundle.cacheTimeInMillis) {
                        needsUpdate = false;
                    }
                }
            }
            // 如果没有待更新请求，根据缓存是否过期进行判定
            if (!pendingRequestExist) {
                return needsUpdate;
            }
            // 检测到待更新请求且和当前请求相同则不更新
            return !pendingRequestSame;
        }

        /**
         * Called when a request succeeds or fails, so the next identical prefetch can send a
         * request again.
         */
        void clearPending() {
            lastNickname = null;
            lastPids = null;
        }

        /**
         * Stores the caller's array itself, not a copy.
         */
        void setPending(String nickname, String[] pids) {
            lastNickname = nickname;
            lastPids = pids;
        }
    }

    /**
     * Off the main thread it re-posts itself, keeping only the latest posted error runnable. On
     * the main thread it records the error and calls onAdError; ifs is not passed to the listener.
     */
    private void notifyError(final String pid, final String ifs, final String errorCode, final String errorMsg, final boolean isRefresh) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.remove(pendingErrorRunnable);
            pendingErrorRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyError(pid, ifs, errorCode, errorMsg, isRefresh);
                }
            };
            MainThreadExecutor.post(pendingErrorRunnable);
            return;
        }
        KeySteps.record("mixed_callback_with_error", "namespace=" + namespace, "error_code=" + errorCode, "error_msg=" + errorMsg, ",pid=" + pid);
        if (this.updateListener != null) {
            Map<String, String> args = new HashMap<>();
            args.put("msg", errorMsg);
            this.updateListener.onAdError(pid, errorCode, errorMsg, isRefresh);
        }
    }

    /**
     * On the main thread it first puts the image into the ad's view, records whether the ad has a
     * bitmap, GIF or view and whether it came from cache, then calls onAdReady.
     */
    private void notifyAdReady(final CpmAdvertise advertise, final boolean isRefresh) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadExecutor.remove(pendingAdReadyRunnable);
            pendingAdReadyRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyAdReady(advertise, isRefresh);
                }
            };
            MainThreadExecutor.post(pendingAdReadyRunnable);
            return;
        }
        renderMainBitmap(advertise, true); // 主线程时渲染进行初始化
        UserTrackLogs.trackAdLog("mixed_cpm_view_type", new StringBuilder("pid=").append(advertise.pid).toString(), new StringBuilder("isBitmap=").append(advertise.bitmap != null ? 1 : 0).toString(),
                new StringBuilder("isGif=").append(advertise.isGifAd ? 1 : 0).toString(), new StringBuilder("isView=").append(advertise.cpmView != null ? 1 : 0).toString());
        int isCache = CpmAdHelper.isCacheAd(advertise) ? 1 : 0;
        KeySteps.record("mixed_callback_with_ad_data", new StringBuilder("namespace=").append(namespace).toString(), "is_cache=" + isCache, new StringBuilder("pid=").append(advertise.pid).toString());
        UserTrackLogs.trackAdLog("mixed_callback_with_ad_data", new StringBuilder("namespace=").append(namespace).toString(), "is_cache=" + isCache, new StringBuilder("pid=").append(advertise.pid).toString());
        if (this.updateListener != null) {
            this.updateListener.onAdReady(advertise, isRefresh);
        }
    }

    /**
     * Does nothing without a view or without any image. A GIF takes precedence over a bitmap. With
     * isInitialization false the image is left as it is and only the component holder, if one is
     * tagged on the view, is asked to attach its views again.
     */
    private void renderMainBitmap(CpmAdvertise advertise, boolean isInitialization) {
        if (advertise == null || advertise.cpmView == null || (advertise.bitmap == null && advertise.animatedDrawable == null)) {
            return;
        }

        if (isInitialization) {
            // GIF渲染
            if (advertise.animatedDrawable != null) {
                KeySteps.record("mixed_cpm_render_gif", new StringBuilder("pid=").append(advertise.pid).toString());
                advertise.cpmView.updateAdGif(advertise.animatedDrawable);
            } else if (advertise.bitmap != null) {
                advertise.cpmView.updateAdBitmap(advertise.bitmap);
            }
        }
        TaoLog.Logd("mixed_cpm_component", "cpm render main bitmap success");
        // 组件渲染的holder挂在cpmView的tag上，存在时通知其进行处理
        Object o = advertise.cpmView.getTag(R.id.cpm_view_render_holder);
        if (o instanceof CpmComponentHolder) {
            ((CpmComponentHolder) o).attachViews();
        }
    }

    /**
     * Example: the bundle holds p1 with a bitmap and p2 without one. p1 goes straight to
     * processAdvertise and p2 is downloaded; when p2's result arrives the list is empty, so
     * onBundleChecked runs. If every ad already has a bitmap, the method returns before
     * onBundleChecked.
     */
    private void downloadImages(final boolean isRefresh) {
        final CpmAdvertiseBundle bundle = bundleCache.get();
        if (bundle == null) {
            return;
        }
        // Clearing drops ads from any earlier call, so their late results fail the remove check
        // below and are ignored.
        pendingDownloads.clear();
        // 分成两步：1.筛选出目前需要下载的图片 2.开始下载
        for (CpmAdvertise advertise : bundle.advertises.values()) {
            if (advertise.bitmap == null) {
                pendingDownloads.add(advertise);
            } else {
                processAdvertise(advertise, isRefresh);
            }
        }
        if (pendingDownloads.isEmpty()) {
            return;
        }
        for (final CpmAdvertise advertise : pendingDownloads) {
            // Taken per ad so the reported rt covers only that ad's download.
            final long startTime = SystemClock.uptimeMillis();
            // 发起下载请求
            new ZzAdContentDownloader(namespace, advertise, this.config, new ZzAdContentDownloader.DownloadListener() {
                @Override
                public void onResult(CpmAdvertise result, ZzAdContentDownloader.ErrorCode errorCode) {
                    // 仅处理仍在待下载列表中的广告
                    if (pendingDownloads.remove(result)) {
                        HashMap<String, Object> args = new HashMap<>();
                        args.put("rt", new StringBuilder("").append(SystemClock.uptimeMillis() - startTime).toString());
                        String scene = getSceneName(isRefresh);
                        if (errorCode == ZzAdContentDownloader.ErrorCode.SUCC) {
                            // 下载成功后放入缓存
                            bundle.advertises.put(result.pid, result);
                            // 缓存中的bundle已被替换时记录一次
                            if (bundleCache.get() != bundle) {
                                UserTrackLogs.trackAdLog("mixed_cpm_muti_thread_analysis", new StringBuilder("scene=download_img,pid=").append(result.pid).toString());
                            }
                            bundleCache.set(bundle);
                            trackUpdateStep("imgDownload", 1, scene, result.pid, result.ifs, args);
                            processAdvertise(result, isRefresh);
                        } else {
                            trackUpdateStep("imgDownload", 0, scene, result.pid, result.ifs, args);
                            // The downloader's error enum name becomes the error code given to the
                            // listener.
                            notifyError(result.pid, result.ifs, errorCode.name(), "mixed_cpm_image_download_fail", isRefresh);
                        }
                        // Runs once, after the last pending result, whether that result succeeded
                        // or failed.
                        if (pendingDownloads.isEmpty()) {
                            // 当所有的图片都下载完毕后，进行一次本地缓存操作
                            onBundleChecked(bundle, isRefresh);
                        }
                    } else {
                        // 数据已变化，此前的下载结果被废弃
                        TaoLog.Logd("AlimamaSdk", "data changed, image abandoned ");
                    }
                }
            }).startDownload(advertise.isGifAd);
        }
    }

    /**
     * Valid ads are reported ready and invalid ones as "cpm_check_invalid". For non-cached ads
     * whose template JSON carries "rcsign", the sign is drawn onto the bitmap first. A parse or
     * drawing failure is swallowed and the ad is still reported with its unmodified bitmap.
     */
    private void processAdvertise(CpmAdvertise advertise, boolean isRefresh) {
        if (CpmAdHelper.isValidAd(advertise, true)) {
            if (!CpmAdHelper.isCacheAd(advertise) && !TextUtils.isEmpty(advertise.tmpl)) {
                try {
                    String rcSign = JSON.parseObject(advertise.tmpl).getString("rcsign");
                    if (!TextUtils.isEmpty(rcSign) && advertise.bitmap != null) {
                        Bitmap bitmap = BannerImageAddSignHelper.addSign(Global.getApplication(), advertise.bitmap, rcSign);
                        if (bitmap != null) {
                            UserTrackLogs.trackAdLog("cpm_image_render", "pid=" + advertise.pid, "rcsign=" + rcSign);
                            advertise.bitmap = bitmap;
                        }
                    }
                } catch (Exception e) {
                }
            }
            notifyAdReady(advertise, isRefresh);
        } else {
            notifyError(advertise.pid, advertise.ifs, "cpm_check_invalid", "mixed_cpm_data_invalid", isRefresh);
        }
    }

    /**
     * Scene label used in step tracking.
     */
    private String getSceneName(boolean isRefresh) {
        return isRefresh ? "refresh" : "base";
    }

    private AlimamaMixedCpmAdImpl() {
    }

    /**
     * Only sets up caches and state; config and localBundleCache stay null until initialize.
     */
    public AlimamaMixedCpmAdImpl(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        bundleCache = new AdMemCache<>();
        localCache = new AdLocalCache(namespace);
        updateStrategy = new UpdateStrategy(bundleCache);
        needsRefresh = new AtomicBoolean(false);
    }

    @Override
    public void clearAd(@NonNull String spaceure) {
    }

    /**
     * Acts only on "ad_frame_appear" when a bundle is loaded. It re-attaches components for every
     * ad whose pid is not in blackPidList, without resetting images, then broadcasts
     * "action_banner_pager_selected". Example: ads p1 and p2 with blackPidList {"p1"} re-render
     * only p2, and the "pids" extra is "[p1]"; a null list gives "".
     */
    @Override
    public void loadAds(String preloadEvent, String[] blackPidList, Map<String, String> attributes) {
        if ("ad_frame_appear".equals(preloadEvent)) {
            CpmAdvertiseBundle bundle = bundleCache.get();
            if (bundle != null && bundle.advertises != null) {
                if (blackPidList == null || blackPidList.length == 0) {
                    for (CpmAdvertise advertise : bundle.advertises.values()) {
                        renderMainBitmap(advertise, false); // 不重新设置图片
                    }
                } else {
                    List<String> list = Arrays.asList(blackPidList);
                    for (String pid : bundle.advertises.keySet()) {
                        if (list.contains(pid)) {
                            continue;
                        }
                        renderMainBitmap(bundle.advertises.get(pid), false);
                    }
                }
                Intent intent = new Intent("action_banner_pager_selected");
                intent.putExtra("pids", blackPidList == null ? "" : Arrays.toString(blackPidList));
                TaoLog.Logd("CpmVideoView", blackPidList == null ? "" : Arrays.toString(blackPidList));
                context.sendBroadcast(intent);
            }
        }
    }

    /**
     * Delegates to prefetchAds, so results arrive through the update listener rather than a return
     * value.
     */
    @Override
    public void fetchAds(@NonNull String[] pidList, boolean useAsyncCallback, String caller) {
        prefetchAds(pidList);
    }

    public void setUpdateListener(@Nullable AlimamaMixedCpmUpdateListener listener) {
        this.updateListener = listener;
    }

    /**
     * Returns the live map of the current bundle, or null before any bundle is set.
     */
    @Override
    public Map<String, CpmAdvertise> getAds() {
        return bundleCache.get() == null ? null : bundleCache.get().advertises;
    }

    /**
     * Created per request; captures the start time and the bundle current at that moment, so a
     * later reply can tell whether the cache was replaced while it was in flight.
     */
    private class AdDataUpdateListener implements CpmAdUpdater.UpdateListener {

        // 记录下请求开始的时间，统计成功或失败的时间段
        private long startTime = SystemClock.uptimeMillis();
        private CpmAdvertiseBundle initialBundle = bundleCache.get();

        AdDataUpdateListener() {
        }

        @Override
        public void onAdsUpdated(CpmAdvertiseBundle data, boolean cancelled) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("rt", String.valueOf(SystemClock.uptimeMillis() - startTime));
            args.put("count", requestCount.get());
            trackUpdateStep("asyncReq", 1, getSceneName(true), null, null, args);
            trackUpdateStep("dataCheck", 1, getSceneName(true), null, null, args);
            updateStrategy.clearPending(); // 更新完后暂时认为可以更新
            adUpdater = null;
            if (initialBundle != bundleCache.get()) {
                UserTrackLogs.trackAdLog("mixed_cpm_muti_thread_analysis", "scene=request_success");
            }
            prepareBundle(data, false, true);
        }

        @Override
        public void onAdsError(String errorCode, String errorMessage) {
            HashMap<String, Object> args = new HashMap<>();
            args.put("rt", String.valueOf(SystemClock.uptimeMillis() - startTime));
            args.put("count", requestCount.get());
            args.put("msg", errorCode);
            trackUpdateStep("asyncReq", 0, getSceneName(true), null, null, args);
            updateStrategy.clearPending(); // 更新完后暂时认为可以更新
            adUpdater = null;
        }
    }

    @Override
    public void prefetchAds(@NonNull String[] adSpaceList) {
        if (adSpaceList != null && adSpaceList.length > 0) {
            if (Looper.myLooper() != AdLooper.getLooper()) {
                AdThreadExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        TaoLog.Logd("AlimamaSdk", "Transfer update request to ad thread...");
                        prefetchAds(adSpaceList);
                    }
                });
                return;
            }
            // 选择性的更新广告
            String userNick;
            ILoginInfoGetter provider = LoginManager.getLoginInfoGetter();
            LoginInfo loginInfo;
            // No login getter, no login info or a null nickname all become "", so an anonymous
            // user is compared as "".
            if (provider == null || (loginInfo = provider.getLastLoginUserInfo()) == null) {
                userNick = "";
            } else {
                userNick = loginInfo.nickname;
            }
            if (userNick == null) {
                userNick = "";
            }

            // When no request is needed, images are re-processed only if reloadOnInvalid is on and
            // a previous validation failed.
            if (!updateStrategy.isUpdateNeeded(userNick, adSpaceList)) {
                // 无需请求时，如果此前数据校验失败，重新处理图片
                if (config.reloadOnInvalid) {
                    if (needsRefresh.compareAndSet(true, false)) {
                        downloadImages(false);
                    }
                }
                return;
            }

            Map<String, String> extraArgs = new HashMap<>(2);
            extraArgs.put("scene", "mu");

            // 有正在进行中的请求，停止
            if (adUpdater != null) {
                adUpdater.setUpdateListener(null);
                adUpdater.cancelRequest();
            }

            KeySteps.record("mixed_cpm_req_update", "nick=" + userNick,
                    "pids=" + TextUtils.join(";", adSpaceList), SdkUtil.mapToString(extraArgs));
            UserTrackLogs.trackAdLog("mixed_cpm_req_update", "nick=" + userNick,
                    "pids=" + TextUtils.join(";", adSpaceList), SdkUtil.mapToString(extraArgs));

            requestCount.getAndAdd(1);
            adUpdater = new CpmAdUpdater((Application)context.getApplicationContext(), namespace, null);
            adUpdater.setAcceptPartial(false);
            // A fresh listener per request, so its start time and initial bundle belong to this
            // request.
            adUpdater.setUpdateListener(new AdDataUpdateListener());

            // 进行一次异步请求
            String finalUserNick = userNick;
            adUpdater.requestAds(new CpmAdUpdater.RequestParams(finalUserNick, adSpaceList, extraArgs));
            // Marked pending after sending, so a repeated prefetch for the same nick and pids
            // returns early until this request finishes or fails.
            updateStrategy.setPending(userNick, adSpaceList);
        }
    }

    /**
     * A null config falls back to DEFAULT_CONFIG and is stored at once. The disk bundle loads in
     * the background and is kept only if it has an advertises map.
     */
    public void initialize(@Nullable AlimamaCpmAdConfig config, @NonNull String[] pidsWhenLoad) {
        if (config == null) {
            config = AlimamaCpmAdConfig.DEFAULT_CONFIG;
        }
        KeySteps.record("mixed_cpm_init", SdkUtil.mapToString(config.toMap()));
        this.config = config;
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                KeySteps.record("mixed_cpm_start_load_cache");
                CpmAdvertiseBundle bundle = localCache.load(context);
                if (bundle != null && bundle.advertises != null) {
                    String pids = TextUtils.join(";", bundle.advertises.keySet());
                    KeySteps.record("mixed_cpm_load_cache_succ", "pid=" + pids);
                    UserTrackLogs.trackAdLog("mixed_cpm_load_cache_succ", "pid=" + pids);
                    localBundleCache = new AdMemCache<>();
                    localBundleCache.set(bundle);
                }
            }
        });
    }

    /**
     * An invalid bundle only raises needsRefresh. A valid one is saved to disk outside refresh
     * scenes when enableLocalCache is on; the clone is taken on the calling thread before the save
     * runs in the background.
     */
    private void onBundleChecked(CpmAdvertiseBundle bundle, final boolean isRefresh) {
        if (!CpmAdHelper.isValidAds(bundle.advertises.values(), true)) {
            // data invalid, should retry
            needsRefresh.set(true);
            return;
        }
        if (!isRefresh) {
            // 非刷新场景下将数据保存到本地缓存
            final CpmAdvertiseBundle dataClone = bundle.clone();
            if (this.config.enableLocalCache) {
                BackgroundExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        localCache.save(context, dataClone, config.localCacheOption);
                    }
                });
            }
        }
    }

    // 更新内存缓存，并为每条广告创建视图（缓存数据复用本地图片，网络数据解析渲染组件）
    private void prepareBundle(CpmAdvertiseBundle bundle, boolean fromCache, boolean hasImageDowlaod) {
        // Set before views are built, so getAds and UpdateStrategy see the new bundle immediately.
        bundleCache.set(bundle);
        final long timeStamp = SystemClock.uptimeMillis();
        for (CpmAdvertise advertise : bundle.advertises.values()) {
            // Every ad gets a new view, replacing any view it carried before.
            advertise.cpmView = new CpmView(this.context);
            advertise.cpmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 没有可用的跳转服务，仅记录点击错误
                    UserTrackLogs.trackAdLog("mixed_container_click_error", "url_nav_service_is_null");
                }
            });
            if (fromCache) {
                if (localBundleCache == null) {
                    continue;
                }
                CpmAdvertiseBundle preBundle = localBundleCache.get();
                if (preBundle == null || preBundle.advertises == null) {
                    continue;
                }
                CpmAdvertise preAdv = preBundle.advertises.get(advertise.pid);
                // A cached bitmap is reused only when the disk copy for the same pid equals the
                // new ad.
                if (preAdv != null && preAdv.bitmap != null && preAdv.equals(advertise)) {
                    Bitmap bitmap = preAdv.bitmap;
                    // Bitmap.copy makes a separate immutable bitmap, so the new ad does not share
                    // pixels with the disk bundle.
                    advertise.bitmap = bitmap.copy(bitmap.getConfig(), false);
                    KeySteps.record("mixed_cpm_use_cache_bitmap", new StringBuilder("pid=").append(advertise.pid).toString());
                    UserTrackLogs.trackAdLog("mixed_cpm_use_cache_bitmap", new StringBuilder("pid=").append(advertise.pid).toString());
                }
            } else {
                JSONObject renderJson = null;
                try {
                    renderJson = JSON.parseObject(advertise.tmpl);
                } catch (Exception e) {
                }
                // Without a template that parses and has "comInfo" no holder is tagged, so
                // renderMainBitmap has no components to attach.
                if (renderJson == null || TextUtils.isEmpty(renderJson.getString("comInfo"))) {
                    continue;
                }
                JSONArray renderEngines = renderJson.getJSONArray("comInfo");
                TaoLog.Logd("mixed_cpm_component", advertise.pid + "cpm starts component render");
                CpmComponentHolder holder = new CpmComponentHolder(this.context, this.config, this.namespace, advertise.cpmView, advertise.pid);
                holder.setIfsSource(advertise.ifs);
                holder.parseComponents(renderEngines);
                // GIF and interactive flags come from the parsed components; downloadImages later
                // passes isGifAd to the downloader.
                advertise.isGifAd = holder.hasGifComponent();
                advertise.notCacheComponent = holder.hasInteractiveComponent();
                advertise.componentTypes = holder.getComponentTypes();
                // 将holder设置到advertise.cpmView的tag上
                advertise.cpmView.setTag(R.id.cpm_view_render_holder, holder);
            }
        }
        UserTrackLogs.trackAdLog("mixed_cpm_muti_thread_analysis", "rt=" + (SystemClock.uptimeMillis() - timeStamp));
        // Marking happens after the loop, so every ad in a cached bundle is flagged, including
        // those that got no bitmap.
        if (fromCache) {
            CpmAdHelper.markAsCache(bundle);
        }
        // 网络数据就绪后不再需要本地缓存数据
        if (!fromCache && localBundleCache != null) {
            localBundleCache = null;
        }
        // The image download always runs as a non-refresh scene, so a valid result is saved to
        // disk when local caching is enabled.
        if (hasImageDowlaod) {
            downloadImages(false);
        }
    }

    private void trackUpdateStep(String step, int success, String scene, String pid, String ifs, Map<String, Object> extraArgs) {
        AlimamaCpmAdConfig config = this.config;
    }
}

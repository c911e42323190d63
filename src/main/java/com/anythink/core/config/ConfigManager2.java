/*
 * Singleton that owns one process-wide SdkConfig in a static field. loadConfig fills it lazily
 * from the ConfigDao row for a placement and the scene, or builds a default. fetch and
 * refreshConfig request fresh config, and on success handleResponse parses it, persists it
 * off-thread, replaces the static config and pushes its parts to the other managers and the global
 * listener. The observer list is cleared after each success or failure. needsRefresh decides from
 * the update time, lifetimes and custom settings whether the held config should be fetched again.
 */
package com.anythink.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.core.common.ConfigNotifier;
import com.anythink.core.common.GroupConfigManager;
import com.anythink.core.common.PlacementCache;
import com.anythink.core.common.cache3.CacheManager2;
import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.config.GlobalListener;
import com.anythink.core.common.db.ConfigDao;
import com.anythink.core.common.db.DirectoryHelper;
import com.anythink.core.common.model.ConfigRecord;
import com.anythink.core.common.model.RequestParam;
import com.anythink.core.common.request.LoadCallback;
import com.anythink.core.common.request.PlacementRequest;
import com.anythink.core.common.report.ReportManager;
import com.anythink.core.common.res.ResourceDownloader;
import com.anythink.core.common.res.ResourceEntry;
import com.anythink.core.common.schedule.ScheduleManager;
import com.anythink.core.common.utils.DeviceInfoManager;
import com.anythink.core.common.utils.SharedPrefsUtil;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.stat.StatManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.util.ConfigLoader;
import app.util.PlacementResolver;

public class ConfigManager2 {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance.
     */
    private static volatile ConfigManager2 instance;
    /**
     * Set to "AP_SY" in the constructor and used with the placement id as the key for ConfigDao
     * save and query.
     */
    String scene;
    /**
     * In this class the list is created and cleared but never added to.
     */
    List<ConfigObserver> listeners;// 观察者
    /**
     * Static and shared by every placement: once set, loadConfig returns it whatever placementId
     * it is given, until handleResponse replaces it.
     */
    static volatile SdkConfig config;
    private final LocalConfigStore cache;
    private final ConfigFetcher fetcher;
    private Context context;

    /**
     * Guards fetch against overlapping requests; both fetch callbacks reset it, while
     * refreshConfig ignores it.
     */
    private boolean loading;
    private Object lock = new Object();

    private ConfigManager2(Context context) {
        this.context = context;
        loading = false;
        listeners = Collections.synchronizedList(new ArrayList<ConfigObserver>(3));
        scene = "AP_SY";
        cache = new LocalConfigStore();
        fetcher = new ConfigFetcher();
    }

    public static SdkConfig getDefaultConfig() {
        return PlacementResolver.resolvePlacement(ConfigLoader.loadConfig());
    }

    /**
     * Only the context from the first call is kept; contexts passed later are ignored.
     */
    public static ConfigManager2 getInstance(Context context) {
        if (instance == null) {
            synchronized (ConfigManager2.class) {
                if (instance == null) {
                    instance = new ConfigManager2(context);
                }
            }
        }
        return instance;
    }


    /**
     * Only a JSONObject result is handled; any other result leaves config and listeners untouched.
     */
    static void handleResponse(ConfigManager2 configManager2, Context context, Object ret, String placementId) {
        if (ret instanceof JSONObject) {
            JSONObject resp = (JSONObject) ret;

            try {
                // A stored non-default config also gets the response merged into it; any failure
                // here is swallowed so the rest of the update still runs.
                SdkConfig old = getInstance(context).loadConfig(placementId);
                if (!old.isDefault) {
                    old.mergePlacement(resp, null);
                }
            } catch (Throwable ignored) {
            }

            SdkConfig sdkConfig = SdkConfig.parse(resp);
            // The current time becomes the update time that needsRefresh measures expiry from.
            sdkConfig.setUpdateTime(System.currentTimeMillis());
            JSONObject finalResp = resp;
            SdkConfig finalConfig = sdkConfig;
            // The database write and the EU_INFO preference are done on a ThreadManager task
            // rather than on the calling thread.
            ThreadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    ConfigDao.getInstance(DirectoryHelper.getInstance(context)).save(placementId, finalResp.toString(), configManager2.scene);

                    SharedPrefsUtil.put(context, "anythink_sdk", "EU_INFO", finalConfig.getEuInfo());
                }
            }, 0, 2);

            // Assigned before notifying, so observers that call loadConfig already see the new
            // config.
            config = sdkConfig;

            String domain = sdkConfig.getDomain();
            if (!TextUtils.isEmpty(domain)) {
                // 全局未设置域名时才使用配置中的域名
                if (TextUtils.isEmpty(GlobalConfig2.getInstance().getDomain())) {
                    GlobalConfig2.getInstance().setDomain(domain);
                }
            }

            ConfigNotifier.getInstance(context).notifyConfig(config);

            if (config != null) {
                String cdnDomain = config.getCdnUrl();
                if (!TextUtils.isEmpty(cdnDomain)) {
                    ResourceDownloader.getInstance(context).download(new ResourceEntry(3, cdnDomain), -1, -1, null);
                }
            }

            ThreadManager.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    // The task delay is multiplied by 1000, so a configured 5 becomes 5000 ms. The
                    // task reads the static config when it runs, so it sees any later replacement.
                    ScheduleManager.getInstance().setDelay(config.getTaskDelay() * 1000L);
                    ScheduleManager.getInstance().updateTask(config.getTaskConfig(), config.getTaskStart(), config.getTaskEnd(), config.getTaskInterval(), false);
                    ReportManager.getInstance().updateConfig(config);
                }
            }, 0, 2);

            GroupConfigManager.getInstance().update(config.getGroupConfig());
            PlacementCache.getInstance().parseConfig(config.getPlacementConfig());

            CacheManager2.getInstance().refreshMaxSize();

            GlobalConfig2.getInstance();
            GlobalListener globalListener = GlobalConfig2.getInstance().getGlobalListener();
            if (globalListener != null) {
                globalListener.onSettingsUpdate(sdkConfig.getSettings());
            }

            StatManager.getInstance(context.getApplicationContext()).updateConfig(sdkConfig.getStatConfig());
            GlobalConfig2.getInstance().setSdkConfig(sdkConfig);

            DeviceInfoManager.getInstance().updateConfig(sdkConfig.getDeviceConfig());
            GlobalListener configListener = GlobalConfig2.getInstance().getGlobalListener();
            if (configListener != null) {
                configListener.onConfigUpdate(sdkConfig);
            }

            configManager2.clearListeners();
        }
    }


    /**
     * Falls back to 1024 * 200 = 204800 when there is no config or its limit is 0; a limit of
     * 50000 is returned unchanged.
     */
    public static long getCacheLimit() {
        if (config != null && config.getCacheLimit() != 0) {
            return config.getCacheLimit();
        }
        return 1024 * 200;
    }

    /**
     * Empties the observer list while holding lock.
     */
    private void clearListeners() {
        synchronized (lock) {
            Iterator<ConfigObserver> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                ConfigObserver configObserver = iterator.next();

            }
            listeners.clear();
        }
    }


    /**
     * 请求网络配置，请求进行中时不重复发起
     */
    public synchronized final void fetch(final String placementId, final String appKey) {
        // If the fetcher returns early on a null context, no callback resets loading, so later
        // calls return here.
        if (loading) {
            return;
        }

        loading = true;
        RequestParam adRequestParam = new RequestParam(placementId, appKey);
        // The first-request mark lets ConfigFetcher take its CDN path.
        adRequestParam.markFirstRequest();

        if (config != null) {
            // The held config's request params are sent along with the new request.
            adRequestParam.setRequestParams(config.getRequestParams());
        }

        fetcher.requestConfig(context, adRequestParam, new LoadCallback() {
            @Override
            public void onStart(int loadMode) {
            }

            @Override
            public void onBatchFailed(int batchIndex, String message, AdError errorCode) {
                loading = false;
                clearListeners();
            }

            @Override
            public void onBatchSuccess(int batchIndex, Object ret) {
                loading = false;
                handleResponse(ConfigManager2.this, context, ret, placementId);
            }
        });


    }

    /**
     * 判断当前placement是否需要网络刷新
     * 根据placement的配置、过期时间等判断是否需要二次请求网络
     */
    public final boolean needsRefresh(String placementId) {
        // loadConfig never yields null, so a default config is also checked for expiry.
        final SdkConfig sdkConfig = loadConfig(placementId);

        boolean needLoad = true;
        if (sdkConfig != null) {
            ShowLimit sl = sdkConfig.getShowLimit();
            long validTime = sdkConfig.getValidTime();
            long initTime = sdkConfig.getUpdateTime();
            long currentTime = System.currentTimeMillis();

            // Example: update time 1000, valid time 500, now 1500 gives 1500 <= 1500, so the
            // config has expired.
            boolean configExpire = (initTime + validTime) <= currentTime;
            boolean limitExpire = false;
            if (sl != null) {
                // The show limit uses its own duration from the same update time.
                limitExpire = (initTime + sl.getDuration()) <= currentTime;
            }

            Map<String, Object> oldSettings = sdkConfig.customMap;
            Map<String, Object> newSettings = GlobalConfig2.getInstance().getCustomMap();

            boolean hasChangedSettings = false;
            // Both maps null counts as unchanged; a null stored map with any non-null global map,
            // even an empty one, counts as changed.
            if (oldSettings != null) {
                hasChangedSettings = !oldSettings.equals(newSettings);
            } else {
                hasChangedSettings = newSettings != null;
            }


            needLoad = configExpire || limitExpire || hasChangedSettings;
        }

        return needLoad;
    }


    /**
     * 从缓存中加载配置
     * 如果内存中没有缓存，从持久化存储中加载；如果持久化存储中也没有，则使用默认配置
     *
     * @param placementId 广告位ID
     * @return 广告位配置
     */
    /** The settings of an app key: its loaded config. */
    public final SdkConfig getSettings(String appKey) {
        return loadConfig(appKey);
    }

    /**
     * Double-checked on the static config, locking this instance. placementId only matters for the
     * first load, which chooses the stored row.
     */
    public final SdkConfig loadConfig(String placementId) {
        if (config == null) {
            synchronized (this) {
                if (config == null) {
                    try {
                        // 从持久化存储中加载配置
                        if (context == null) {
                            // Falls back to the global context when the manager was created
                            // without one.
                            context = GlobalConfig2.getInstance().getContext();
                        }
                        List<ConfigRecord> queryResultList = ConfigDao.getInstance(DirectoryHelper.getInstance(context)).query(placementId, scene);
                        ConfigRecord value = null;

                        if (queryResultList != null && queryResultList.size() > 0) {
                            // found data from persistence storage
                            value = queryResultList.get(0);
                        }

                        if (value != null) {
                            final String json = value.getJson();
                            SdkConfig tmp = null;

                            // 设置请求时间，用于判断配置是否过期
                            try {
                                SdkConfig parsed = SdkConfig.parse(new JSONObject(json));

                                if (parsed != null) {
                                    // The stored update time string is parsed as a long; a bad
                                    // value throws, is caught below, and leads to the default
                                    // config.
                                    parsed.setUpdateTime(Long.parseLong(value.getUpdateTime()));
                                }
                                tmp = parsed;

                            } catch (Throwable e) {
                            }
                            // A failed parse leaves tmp null, so config stays null and the default
                            // branch runs.
                            config = tmp;
                        }
                    } catch (Throwable t) {

                    }


                    // Built when nothing usable was stored. Update time 0 makes the expiry check
                    // compare the valid time alone against the current time, and isDefault stops
                    // request params and merges from being reused.
                    if (config == null) {
                        // 如果内存和持久化存储中都没有配置，使用默认配置
                        Context context = this.context;
                        SdkConfig sdkConfig = new SdkConfig();
                        sdkConfig.isDefault = true;
                        sdkConfig.setDefaultValidTime();
                        sdkConfig.setUpdateTime(0);
                        sdkConfig.setDefaultTaskDelay();
                        sdkConfig.setDefaultCacheLimit();
                        sdkConfig.setPolicyUrl("");
                        sdkConfig.setDefaultRequestTimeout();
                        sdkConfig.setDefaultRetryCount();
                        sdkConfig.setExtraJson("");
                        sdkConfig.setDefaultLoadTimeout();
                        sdkConfig.setDefaultReportInterval();
                        sdkConfig.setDefaultUploadCount();
                        sdkConfig.setDefaultUploadSize();
                        sdkConfig.setPackageList("[\"com.anythink\"]");
                        sdkConfig.setDefaultCacheTime();
                        sdkConfig.setDefaultShowInterval();
                        sdkConfig.setDefaultGdprLevel();
                        sdkConfig.setDefaultEuStatus();
                        if (context != null && cache != null) {
                            SdkConfig sdkConfigCache = cache.get(GlobalConfig2.getInstance().getAppId());
                            long id = Thread.currentThread().getId();
                            String name = Thread.currentThread().getName();

                            if (sdkConfigCache != null) {
                                // Only the group config is taken from the LocalConfigStore entry
                                // for the global app id.
                                sdkConfig.setGroupConfig(sdkConfigCache.getGroupConfig());
                            }
                        }
                        config = sdkConfig;
                    }
                }
            }
        }

        return config;
    }


    /**
     * 使用全局的 appId/appKey 重新请求网络配置
     */
    public final void refreshConfig() {

        final GlobalConfig2 globalConfig = GlobalConfig2.getInstance();
        final String placementId = globalConfig.getAppId();
        final String appKey = globalConfig.getAppKey();
        final Context context = this.context;
        if (context == null || TextUtils.isEmpty(placementId) || TextUtils.isEmpty(appKey)) {
            return;
        }

        SdkConfig sdkConfig = loadConfig(placementId);

        Map<String, Object> emptyMap = new HashMap();
        // A default config sends an empty parameter map instead of its own request params.
        Map<String, Object> localMap = sdkConfig.isDefault ? emptyMap : sdkConfig.getRequestParams();

        RequestParam adRequestParam = new RequestParam(placementId, appKey);
        adRequestParam.setRequestParams(localMap);

        LoadCallback loadCallback = new LoadCallback() {
            @Override
            public void onStart(int loadMode) {
            }

            @Override
            public void onBatchFailed(int batchIndex, String message, AdError errorCode) {
                clearListeners();
            }

            @Override
            public void onBatchSuccess(int batchIndex, Object ret) {
                handleResponse(ConfigManager2.this, context, ret, placementId);
            }
        };


        PlacementRequest adRequest = new PlacementRequest(context, adRequestParam);
        adRequest.start(0, loadCallback);
    }

    /**
     * 从本地配置存储中移除配置
     */
    public final void removeFromCache(String placementId) {
        // Removes only the LocalConfigStore entry; the static config held in memory is not
        // changed.
        if (cache != null) {
            cache.remove(placementId);
        }
    }

    public interface ConfigObserver {
    }
}

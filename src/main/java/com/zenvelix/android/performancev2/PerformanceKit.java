/*
 * Holds one kit per process, built through Builder, installed by initialize and read through
 * getInstance. The constructor hands the context to MobileStateManager and creates the
 * ExecuteCenter and ConfigCenter. The request center, cache, trigger and plugin map are created
 * along with the object. Cache methods turn a business and key into a PerfContext through
 * PerfContextManger and pass it to the CacheManager. execute submits a task to the ExecuteCenter
 * and then asks the ConfigCenter to update business configs.
 */
package com.zenvelix.android.performancev2;

import android.content.Context;

import com.zenvelix.android.performancev2.cache.CacheManager;
import com.zenvelix.android.performancev2.config.ConfigCenter;
import com.zenvelix.android.performancev2.config.Option;
import com.zenvelix.android.performancev2.data.PContext;
import com.zenvelix.android.performancev2.data.PerfContextManger;
import com.zenvelix.android.performancev2.data.vo.PerfContext;
import com.zenvelix.android.performancev2.execute.ExecuteCenter;
import com.zenvelix.android.performancev2.execute.ExecuteItem;
import com.zenvelix.android.performancev2.execute.RequestCenter;
import com.zenvelix.android.performancev2.log.LogCenter;
import com.zenvelix.android.performancev2.protocol.ICacheListener;
import com.zenvelix.android.performancev2.protocol.IConfigPlugin;
import com.zenvelix.android.performancev2.protocol.IEnvAdapter;
import com.zenvelix.android.performancev2.protocol.IRequestPlugin;
import com.zenvelix.android.performancev2.protocol.ITaskExecutePlugin;
import com.zenvelix.android.performancev2.protocol.RequestListener;
import com.zenvelix.android.performancev2.pstate.MobileStateManager;
import com.zenvelix.android.performancev2.trigger.PerformanceTrigger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * The data preload kit: businesses register configs, request senders and task plugins; requests
 * built with PerformanceProtocol run as tasks on the ExecuteCenter, and their results land in the
 * CacheManager, where pages read them by business and key. initialize() must run first;
 * getInstance() is null until then.
 */
public class PerformanceKit {
    /**
     * Size passed to the CacheManager constructor.
     */
    private static final int MEMORY_CACHE_SIZE = 100;
    /**
     * volatile, so a kit installed by initialize on one thread is seen by getInstance on others.
     */
    private static volatile PerformanceKit instance;

    private final Context context;
    private final IEnvAdapter envAdapter;
    private final ExecuteCenter executeCenter;
    private final RequestCenter requestCenter = new RequestCenter();
    private final CacheManager cacheManager = new CacheManager(MEMORY_CACHE_SIZE);
    private final ConfigCenter configCenter;
    private final PerformanceTrigger trigger = new PerformanceTrigger();
    /**
     * A ConcurrentHashMap, so plugins may be registered and read from any thread; a null type or
     * plugin throws NullPointerException, and registering a type again replaces its plugin.
     */
    private final Map<String, ITaskExecutePlugin> taskExecutePlugins = new ConcurrentHashMap<>();

    private PerformanceKit(Builder builder) {
        // Builder fields pass through unchecked: executor and envAdapter stay null when their
        // setters were not called.
        context = builder.context;
        envAdapter = builder.envAdapter;
        // MobileStateManager gets the context before the ExecuteCenter and ConfigCenter are built.
        MobileStateManager.getInstance().setContext(context);
        executeCenter = new ExecuteCenter(builder.executor);
        configCenter = new ConfigCenter(context);
    }

    public static void initialize(PerformanceKit kit) {
        // Replaces any earlier kit, so the last call wins; nothing stops a second initialize.
        instance = kit;
    }

    public static PerformanceKit getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public IEnvAdapter getEnvAdapter() {
        return envAdapter;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public ConfigCenter getConfigCenter() {
        return configCenter;
    }

    public PerformanceTrigger getTrigger() {
        return trigger;
    }

    public void registerConfigPlugin(IConfigPlugin plugin) {
        configCenter.registerConfigPlugin(plugin);
    }

    public void registerRequestPlugin(IRequestPlugin plugin) {
        requestCenter.registerPlugin(plugin);
    }

    /** Sends params through the first request plugin that takes them. */
    public boolean sendRequest(Object params, RequestListener listener) {
        return requestCenter.sendRequest(params, listener);
    }

    public void registerTaskExecutePlugin(String type, ITaskExecutePlugin plugin) {
        taskExecutePlugins.put(type, plugin);
    }

    public ITaskExecutePlugin getTaskExecutePlugin(String type) {
        return taskExecutePlugins.get(type);
    }

    /** Runs the task, after the configs of the businesses used so far are fetched again. */
    public void execute(PContext task) {
        try {
            // Any exception from building or submitting the item is logged as executeFail with the
            // task's biz, or a null biz for a null task, and is not rethrown.
            executeCenter.execute(new ExecuteItem(task, executeCenter));
        } catch (Exception e) {
            LogCenter.log("executeFail", task == null ? null : task.getBiz(), null, String.valueOf(e));
        }
        // Called after the submit, whether or not it threw.
        configCenter.doUpdateBizConfig();
    }

    /** Preloads biz with params, as a trigger asks. */
    public void preRequest(String biz, Map<String, Object> params) {
        // No listener is attached and nothing is returned to the caller.
        PerformanceProtocol.createRequest().withBiz(biz).withParams(params).request();
    }

    public boolean isTaskRunning(String taskId) {
        return executeCenter.isTaskRunning(taskId);
    }

    public void registerRequestListener(String identifier, RequestListener listener) {
        executeCenter.registerRequestListener(identifier, listener);
    }

    public void unregisterRequestListener(String identifier) {
        executeCenter.unregisterRequestListener(identifier);
    }

    /** The cached result of keyId in biz, or an empty map when there is none. */
    public HashMap<String, Object> getCacheData(String biz, String keyId, Option option) {
        // Builds a fresh PerfContext from keyId, biz and option for each read.
        HashMap<String, Object> data = cacheManager.getData(PerfContextManger.createContext(keyId, biz, null, option), false);
        // A missing entry gives a new empty map, so callers never get null; for example, a biz
        // with no saved keyId returns {}.
        return data != null ? data : new HashMap<String, Object>();
    }

    /** Caches data as keyId of biz; scene is recorded as the result's cacheScene. */
    public void setCacheData(String biz, String keyId, Option option, String scene, Object data) {
        Map<String, Object> info = new HashMap<>();
        // The info map holds two entries, biz and cacheScene, which are passed to saveData beside
        // the data.
        info.put("biz", biz);
        info.put("cacheScene", scene);
        cacheManager.saveData(PerfContextManger.createContext(keyId, biz, null, option), data, info);
    }

    public void cleanCacheData(String biz, String keyId, Option option) {
        cacheManager.cleanCache(PerfContextManger.createContext(keyId, biz, null, option));
    }

    public boolean hasValidCache(String biz, String keyId, Option option) {
        PerfContext perfContext = PerfContextManger.createContext(keyId, biz, null, option);
        HashMap<String, Object> data = cacheManager.getData(perfContext, false);
        // Valid means the cached map exists and holds a non-null "cache" entry, so an entry
        // without a cache value counts as invalid.
        return data != null && data.get("cache") != null;
    }

    public void registerCacheListener(String cacheKey, ICacheListener listener) {
        cacheManager.registerCacheListener(cacheKey, listener);
    }

    public void unRegisterCacheListener(ICacheListener listener) {
        cacheManager.unRegisterCacheListener(listener);
    }

    /** The mtop api names whose responses trigger preloads. */
    public List<String> getTriggerApi() {
        // Copies the trigger's api collection, so callers can change the list without touching the
        // trigger.
        return new ArrayList<>(trigger.getAllApi());
    }

    /** A page was opened ("page", its url) or an api answered ("api", its name, {"data": body}). */
    public void onTriggerEvent(String type, String key, Map<String, Object> params) {
        trigger.onTriggerEvent(type, key, params);
    }

    public static class Builder {
        private final Context context;
        private Executor executor;
        private IEnvAdapter envAdapter;

        /**
         * The context is fixed at construction; executor and envAdapter are optional.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setExecutor(Executor executor) {
            this.executor = executor;
            return this;
        }

        public Builder setEnvAdapter(IEnvAdapter envAdapter) {
            this.envAdapter = envAdapter;
            return this;
        }

        public PerformanceKit build() {
            // Each call builds a new kit, which takes effect only after it is passed to
            // initialize.
            return new PerformanceKit(this);
        }
    }
}

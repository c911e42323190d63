/*
 * Abstract SDK base whose constructor builds shared state in a fixed order. It stores the params
 * in the static sharedConfig, starts a TaskQueue thread, prepares the preloader and runs initSdk.
 * It then creates the loader and posts an SdkInitRunnable on the event bus. Any Throwable during
 * these steps is caught and the constructor still returns normally, so later fields can stay null.
 */
package com.evvolin.ssp.ad.engine.task;

import android.content.Context;

import com.evvolin.ssp.ad.core.monitor.data.report.MonitorReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

abstract class BaseSdk implements AdSdkApi {
    protected static final Map<Context, SdkHandle> instances = new HashMap<>();

    /**
     * Static, so each new instance replaces the configuration for all instances.
     */
    protected static SdkParams sharedConfig;

    protected EventBus2 eventBus;
    protected Context context;
    protected SdkLoader loader;

    protected TaskQueue taskQueue;

    /**
     * Set by initSdk: true when sharedConfig was already present on entry.
     */
    protected boolean alreadyInitialized;

    protected String appId;

    public BaseSdk(Context context, SdkParams params) {
        this.context = context;

        try {
            String packageName = context.getPackageName();

            sharedConfig = params.copy();

            // Must be assigned before initSdk, which calls eventBus.setEnabled.
            this.eventBus = EventBus2.getInstance();
            taskQueue = new TaskQueue();
            // Each construction starts another named thread running the task queue.
            new Thread(taskQueue, "Nimbo.TaskQueueThread").start();

            AdPreloader.prepare();

            initSdk(sharedConfig.appKey, packageName);


            loader = SdkLoader.create(this.context, (SdkHandle) this);

            this.eventBus.post(new SdkInitRunnable(this));

        } catch (Throwable e) {
            e.getMessage();

        }
    }

    protected void initSdk(String sdkAppKey, String packageName) {
        if (sharedConfig == null) {
            alreadyInitialized = false;
            sharedConfig = new SdkParams(sdkAppKey);
        } else {
            alreadyInitialized = true;
        }

        MonitorReporter.init(context, packageName);
        eventBus.setEnabled(sharedConfig.eventsEnabled);
        // The cache is configured only when applyCache is set, using the cacheEnabled flag.
        if (sharedConfig.applyCache)
            configureCache(sharedConfig.cacheEnabled);

        Objects.requireNonNull(sharedConfig);
        DebugSwitch.setDebug(false);

        setAppId(sdkAppKey);
        if (sharedConfig.preloadEnabled)
            AdPreloader.start();

        // Fall back to the default cache size when none was configured
        if (sharedConfig.cacheSize == 0) {
            // Both arguments are constants, so this is always max(16777216, 33554432) = 33554432.
            sharedConfig.cacheSize = Math.max(16777216, 16777216 * 2);
        }
        Objects.requireNonNull(sharedConfig);
    }

    /**
     * Leaves context and loader null, and every other field at its Java default.
     */
    protected BaseSdk() {
        this.context = null;
        this.loader = null;
    }
    public <R> R setAppId(java.lang.String p0) { return null; }
    public void configureCache(java.lang.Object p0) { }
}

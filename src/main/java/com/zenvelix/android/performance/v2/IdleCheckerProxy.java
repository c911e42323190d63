/*
 * Wraps the PagePerformanceKit singleton behind IPerformance. Methods that only start work
 * (cleaning, caching, sending preload requests, updating template info) go through runWhenIdle.
 * Every method that returns a value, plus setPreRenderData, onLowMemory and the unregister calls,
 * forwards at once on the caller's thread. Because a deferred call may run at once or later, a
 * getCacheData right after setCacheData or cleanCacheData may or may not see its effect.
 */
package com.zenvelix.android.performance.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;

import com.zenvelix.android.performance.PagePerformanceKit;
import com.zenvelix.android.performance.config.ConfigCenter;
import com.zenvelix.android.performance.render.IPreViewHelper;
import com.zenvelix.android.performance.v2.config.Option;
import com.zenvelix.android.performance.v2.net.RequestListener;

import java.util.HashMap;

/**
 * The page preload kit for callers that must not slow the page down: calls that only start work
 * (sending, caching, template updates) wait until the main thread is idle; calls that answer
 * something go straight to the kit.
 */
public class IdleCheckerProxy implements IPerformance {
    /**
     * Looked up once when the proxy is built; every call, deferred or not, goes to this same
     * instance.
     */
    private final PagePerformanceKit kit = PagePerformanceKit.getInstance();

    /** Runs task now when the main thread is idle, else once it next becomes idle. */
    private static void runWhenIdle(final Runnable task) {
        // This is the main thread's queue whatever thread calls, so deferred tasks run on the main
        // thread while the immediate path runs on the caller's own thread; Looper.getQueue needs
        // API level 23.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        // isIdle is true when no message is due now, so a call made while the queue is empty runs
        // synchronously, before this method returns.
        if (queue.isIdle()) {
            task.run();
            return;
        }
        // Each call adds its own handler, so deferred tasks pile up until the next idle moment.
        queue.addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                task.run();
                // Returning false removes the handler after this one run, so the task is not
                // repeated at later idle points.
                return false;
            }
        });
    }

    @Override
    public String getBizByUrl(String url) {
        return kit.getBizByUrl(url);
    }

    @Override
    public void cleanCacheData(final String biz, final String id, final String type) {
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.cleanCacheData(biz, id, type);
            }
        });
    }

    @Override
    public HashMap<String, Object> getCacheData(String biz, String id, String type) {
        // Reads go straight through, so they see only the deferred writes that have already run.
        return kit.getCacheData(biz, id, type);
    }

    @Override
    public HashMap<String, Object> getCacheData(String biz, String id, String type, Option option) {
        return kit.getCacheData(biz, id, type, option);
    }

    @Override
    public ConfigCenter getConfigCenter() {
        return kit.getConfigCenter();
    }

    @Override
    public Object getPreRenderData(Context context, String biz, IPreViewHelper handler) {
        return kit.getPreRenderData(context, biz, handler);
    }

    @Override
    public void setPreRenderData(Context context, Object result) {
        // Unlike the other setters, this one is not deferred and reaches the kit on the caller's
        // thread.
        kit.setPreRenderData(context, result);
    }

    @Override
    public void setCacheData(final String scene, final String biz, final Option option, final String type, final Object data) {
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.setCacheData(scene, biz, option, type, data);
            }
        });
    }

    @Override
    public void setCacheData(final String opener, final String scene, final Option option, final String type, final String biz, final Object data) {
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.setCacheData(opener, scene, option, type, biz, data);
            }
        });
    }

    @Override
    public void onLowMemory() {
        kit.onLowMemory();
    }

    @Override
    public void sendPreRequest(final Bundle bundle, final String targetBiz, final String type, final Option option) {
        // The arguments are captured by reference, so a Bundle or data object that the caller
        // changes before the idle run is seen in its changed form.
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.sendPreRequest(bundle, targetBiz, type, option);
            }
        });
    }

    @Override
    public void sendPreRequest(final Bundle bundle, final String scene) {
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.sendPreRequest(bundle, scene);
            }
        });
    }

    @Override
    public boolean registerPreRequestCallback(String scene, RequestListener callback) {
        // Registration runs at once, while sendPreRequest may run at once or later, so which one
        // reaches the kit first depends on whether the queue was idle at the send.
        return kit.registerPreRequestCallback(scene, callback);
    }

    @Override
    public boolean registerPreRequestCallback(String opener, String scene, String type, Option option, RequestListener callback) {
        return kit.registerPreRequestCallback(opener, scene, type, option, callback);
    }

    @Override
    public void unregisterPreRequestCallback(String scene) {
        // Unregistering is immediate, so it can take effect before a still-pending deferred send
        // reaches the kit.
        kit.unregisterPreRequestCallback(scene);
    }

    @Override
    public void unregisterPreRequestCallback(String opener, String scene, String type) {
        kit.unregisterPreRequestCallback(opener, scene, type);
    }

    @Override
    public void updateTemplateInfo(final Context context, final IPreViewHelper preViewHelper, final Object data) {
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.updateTemplateInfo(context, preViewHelper, data);
            }
        });
    }

    @Override
    public void updateTemplateInfo(final Context context, final String scene, final IPreViewHelper preViewHelper, final Object data) {
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.updateTemplateInfo(context, scene, preViewHelper, data);
            }
        });
    }

    @Override
    public void updateTemplateInfoForWeb(final String url, final String id, final String preDataKey, final Object data) {
        runWhenIdle(new Runnable() {
            @Override
            public void run() {
                kit.updateTemplateInfoForWeb(url, id, preDataKey, data);
            }
        });
    }

    @Override
    public Object getPreRenderDataWeb(String url, String id, String type) {
        return kit.getPreRenderDataWeb(url, id, type);
    }

    @Override
    public boolean hasValidCache(String biz, Option option) {
        return kit.hasValidCache(biz, option);
    }

    @Override
    public boolean hasValidCache(String opener, String scene, Option option, String type) {
        return kit.hasValidCache(opener, scene, option, type);
    }

    @Override
    public boolean isPreReqEnable(String targetBiz, boolean defaultValue) {
        return kit.isPreReqEnable(targetBiz, defaultValue);
    }

    @Override
    public boolean isTaskRunning(String targetBiz) {
        return kit.isTaskRunning(targetBiz);
    }

    @Override
    public boolean isTaskRunning(String opener, String scene, String type) {
        // Status checks know only the sends that have already left the idle queue; a send still
        // waiting there has not yet reached the kit.
        return kit.isTaskRunning(opener, scene, type);
    }
}

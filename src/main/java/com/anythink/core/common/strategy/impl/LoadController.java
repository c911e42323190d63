/*
 * Gates and starts strategy loads for one placement. load completes at once when the setting is
 * missing, the strategy is invalid, or the strategy reports throttling against the last load time.
 * Otherwise it stores the strategy in the shared controller, stamps the time and posts a
 * StrategyLoadTask to the main thread. In async mode the callback fires before the task is posted;
 * in sync mode LoadCallback fires it after the task reports.
 */
package com.anythink.core.common.strategy.impl;

import android.content.Context;

import com.anythink.core.common.model.Strategy;
import com.anythink.core.common.strategy.api.CacheStore;
import com.anythink.core.common.strategy.api.CompleteCallback;
import com.anythink.core.common.strategy.api.LoadHandler;
import com.anythink.core.common.strategy.api.StrategyController;
import com.anythink.core.common.strategy.task.StrategyLoadTask;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.PlacementSetting;

public class LoadController implements LoadHandler {

    private final String placementId;
    // 策略控制器
    private final StrategyController controller;
    // 缓存控制
    private final CacheStore cacheStore;

    /**
     * Both are reset by clear, which ManagerRegistry.release calls.
     */
    private boolean loading;
    private long lastLoadTime;

    public LoadController(String placementId, StrategyController controller, CacheStore cacheStore) {
        this.placementId = placementId;
        this.controller = controller;
        this.cacheStore = cacheStore;
    }

    @Override
    public final void clear() {
        loading = false;
        lastLoadTime = 0;
    }

    @Override
    public final void load(final Context context, final PlacementSetting setting, final CompleteCallback callback) {
        if (setting == null) {
            // callback is used without a null check on every path here, so callers must pass one.
            callback.onComplete();
            return;
        }
        // 策略配置
        final Strategy strategy = setting.getStrategy();

        // 策略为空或无效
        final boolean invalid = strategy == null || strategy.isInvalid();

        // 策略为空时不视为受限
        final boolean throttled = strategy != null && (strategy.isThrottled(lastLoadTime));

        // 策略无效或受限时不发起加载
        if (invalid || throttled) {
            // release also clears this controller, which sets loading back to false and
            // lastLoadTime back to 0 before the next throttle check.
            if (invalid && loading) {
                loading = false;
                ManagerRegistry.release(placementId);
            }
            callback.onComplete();
            return;
        }


        loading = true;
        // The timestamp is taken when the load is requested, so throttling counts from the
        // request, not from the task's result.
        lastLoadTime = System.currentTimeMillis();
        if (controller != null) {
            controller.setStrategy(strategy);
        }
        final boolean sync = strategy.isSync();
        if (!sync) {
            // 非同步模式下立即回调，不等待加载结果
            callback.onComplete();
        }
        ThreadManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The task is built inside the runnable from the captured context, setting,
                // strategy and cache store.
                StrategyLoadTask task = new StrategyLoadTask(context, setting, strategy, cacheStore);

                // 加载任务结果回调
                task.setListener(new LoadCallback(LoadController.this, strategy, callback));

                task.start(sync);
            }
        }, 13);

    }
}

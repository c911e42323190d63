/*
 * Relays a StrategyLoadTask's results to the strategy and the caller. Record results replace the
 * strategy's records. The caller's completion callback fires only for a synchronous record result
 * or a true boolean result.
 */
package com.anythink.core.common.strategy.impl;

import com.anythink.core.common.model.CapRecord;
import com.anythink.core.common.model.Strategy;
import com.anythink.core.common.strategy.api.CompleteCallback;
import com.anythink.core.common.strategy.task.StrategyLoadTask;

import java.util.List;

/**
 * 加载任务回调
 */
final class LoadCallback implements StrategyLoadTask.Listener {
    final Strategy strategy;
    final CompleteCallback callback;

    LoadCallback(LoadController owner, Strategy strategy, CompleteCallback callback) {
        this.strategy = strategy;
        this.callback = callback;
    }

    @Override
    public final void onResult(List<CapRecord> capRecords, boolean sync) {
        // Records are updated even in async mode, where LoadController has already called
        // onComplete; the sync check keeps it from being called a second time.
        strategy.updateRecords(capRecords);
        if (callback != null && sync) {
            callback.onComplete();
        }
    }

    @Override
    public final void onResult(boolean result) {
        if (callback != null && result) {
            callback.onComplete();
        }
    }
}

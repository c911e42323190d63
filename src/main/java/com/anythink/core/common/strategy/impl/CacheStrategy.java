/*
 * Handles cache reads and removals for one placement through a shared cache manager, and in
 * handleResult processes a finished load using the strategy currently held by the controller. For
 * a status-3 load with an offer, a non-empty resolved value schedules a StatusSaver. Then the
 * matching strategy item's value is copied onto the params, and ImpressionRecorder updates cap
 * records when fallback is enabled. Finally the params are saved on the main thread. Results are
 * ignored until a strategy has been set on the controller.
 */
package com.anythink.core.common.strategy.impl;

import android.text.TextUtils;

import com.anythink.core.common.callback.GlobalConfig2;
import com.anythink.core.common.storage.CacheManager2;
import com.anythink.core.common.model.CacheEntry;
import com.anythink.core.common.model.LoadParams;
import com.anythink.core.common.model.Offer;
import com.anythink.core.common.model.Strategy;
import com.anythink.core.common.model.StrategyItem;
import com.anythink.core.common.strategy.api.CacheStore;
import com.anythink.core.common.strategy.api.StrategyController;
import com.anythink.core.common.strategy.util.StrategyUtils;
import com.anythink.core.common.thread.ThreadManager;

import java.util.Map;

public class CacheStrategy implements CacheStore {

    private final String placementId;

    private final StrategyController controller;

    private final ImpressionRecorder recorder;

    private CacheManager2 cacheManager;

    public CacheStrategy(String placementId, StrategyController strategyController) {
        this.placementId = placementId;

        this.controller = strategyController;
        this.recorder = new ImpressionRecorder();

        // If getting the cache manager throws, the field stays null: getEntry then returns null,
        // and removeEntry and the final save do nothing.
        try {
            this.cacheManager = CacheManager2.getInstance(GlobalConfig2.getInstance().getContext());
        } catch (Throwable ignored) {

        }
    }

    @Override
    public final CacheEntry getEntry(String key) {
        if (cacheManager != null) {
            return cacheManager.getEntry(key);
        }
        return null;
    }

    @Override
    public final void removeEntry(String key) {
        if (cacheManager != null) {
            cacheManager.removeEntry(key);
        }
    }

    @Override
    public final void handleResult(final LoadParams params) {
        Strategy strategy = null;
        if (controller != null) {
            strategy = controller.getStrategy();
        }

        if (strategy == null || strategy.isInvalid()) {
            // 如果策略无效，则不处理
            return;
        }

        if (!params.getPlacementId().equals(placementId)) {
            // 如果加载实体不属于当前广告位，则不处理
            return;
        }

        if (params.getStatus() == 3) {
            final Offer offer = params.getOffer();
            if (offer != null) {
                // value stays empty when the strategy has no item map, so no StatusSaver is
                // scheduled in that case.
                String value = "";
                if (strategy.getItems() != null) {
                    Map<Integer, StrategyItem> basedOn = strategy.getItems();
                    final StrategyItem strategyItem = basedOn.get(params.getItemId());
                    value = StrategyUtils.resolveValue(params.getPayload(), strategyItem); // 解析 value
                }

                final boolean flag = params.isFlagged();

                final String requestId = value;

                if (!TextUtils.isEmpty(requestId)) {
                    // The offer, flag and value are captured by the runnable, so the offer update
                    // and event post run through the thread manager apart from the rest of this
                    // method.
                    ThreadManager.getInstance().executeDelayed(new StatusSaver(this, offer, flag, requestId), 0, 2);
                }

            }
        }

        // This lookup runs for every status, not only 3, so all results with a known item id reach
        // the recorder and the save.
        StrategyItem item = null;
        if (strategy.getItems() != null) {
            Map<Integer, StrategyItem> basedOn = strategy.getItems();
            // 从策略中获取 item
            item = basedOn.get(params.getItemId());
        }

        if (item == null) {
            // 如果 item 为空，则不处理
            return;
        }

        params.setItemValue(item.getValue());

        // Cap records are updated only when the strategy enables fallback; the recorder writes the
        // updated list back onto the strategy.
        if (strategy.isFallbackEnabled() && recorder != null) {
            recorder.record(params, item, strategy);
        }

        // The save is handed to the main-thread runner after setItemValue, so the saved params
        // already carry the item value.
        ThreadManager.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (cacheManager != null) {
                    cacheManager.save(params);
                }
            }
        }, 13);
    }

    /**
     * Only the impression records are dropped; entries held by the cache manager stay.
     */
    @Override
    public final void clear() {
        if (recorder != null) {
            recorder.clear();
        }
    }
}

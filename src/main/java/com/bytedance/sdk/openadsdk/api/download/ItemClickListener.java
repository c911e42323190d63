/*
 * Adapts the download library's item-click callback to the listener base class, backed by either
 * an EventListener or a SparseArray bridge function, depending on the constructor. Each click
 * wraps the model, event config and controller in bridge objects under keys 223201 to 223203 and
 * reports the outcome under 223200.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.fx;
import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bytedance.sdk.openadsdk.api.BaseApiListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

import java.util.function.Function;

public class ItemClickListener extends BaseApiListener implements OnItemClickListener {

    public ItemClickListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ItemClickListener(Function<SparseArray<Object>, Object> function) {
        this.bridgeFunction = function;
    }

    @Override
    public void i(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        Result result = null;
        if (!shouldSkipResult()) {
            fx request = fx.a();
            gs values = gs.a();
            // Bridges are built on every click even when an argument is null; DownloadModelBridge
            // answers a null model with default values instead of failing.
            values.h(223201, new DownloadModelBridge(downloadModel));
            values.h(223202, new DownloadEventConfigBridge(downloadEventConfig));
            values.h(223203, new DownloadControllerBridge(downloadController));
            request.c(values.m());
            result = request.f();
        }
        // If shouldSkipResult() is true the bridges are never built, and 223200 is reported with a
        // null Result.
        notifyResult(223200, result);
    }
}

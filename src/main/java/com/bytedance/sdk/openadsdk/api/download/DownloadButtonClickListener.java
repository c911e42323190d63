/*
 * Adapts the download library's button-click callbacks to the listener base class, which is wired
 * to either an EventListener or a SparseArray bridge function, depending on the constructor used.
 * f() only forwards event id 223110, while g(boolean) packs its flag under key 223101 into a
 * request and reports the outcome under 223100.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import com.bykv.fx.fx.fx.fx.fx;
import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bytedance.sdk.openadsdk.api.BaseApiListener;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

import java.util.function.Function;

public class DownloadButtonClickListener extends BaseApiListener implements IDownloadButtonClickListener {
    public DownloadButtonClickListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
    public DownloadButtonClickListener(Function<SparseArray<Object>, Object> function) {
        this.bridgeFunction = function;
    }
    @Override
    public void f() {
        notifyEvent(223110);
    }


    @Override // com.ss.android.download.api.config.IDownloadButtonClickListener
    public void g(boolean value) {
        Result result = null;
        if (!shouldSkipResult()) {
            fx request = fx.a();
            gs values = gs.a();
            values.j(223101, value);
            request.c(values.m());
            result = request.f();
        }
        // When shouldSkipResult() is true no request is built, so notifyResult still fires for
        // 223100 but carries a null Result.
        notifyResult(223100, result);
    }
}

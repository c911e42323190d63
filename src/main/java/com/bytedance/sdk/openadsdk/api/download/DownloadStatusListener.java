/*
 * Turns download status callbacks into bridge events. Each callback builds a Result from
 * bridge-wrapped arguments and passes it to sendEvent. The short info goes under key 223607, with
 * the status change type under 223608; the model and controller go under 223201 and 223203. Event
 * ids run from 223600 to 223606, and onIdle sends 223600. When shouldSkipPayload is true, the
 * event still goes out with a null Result. sendEvent and shouldSkipPayload are inherited from
 * BaseApiListener. The receiving side is an EventListener or a Function, depending on which
 * constructor was used.
 */
package com.bytedance.sdk.openadsdk.api.download;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.fx.fx.fx.fx.gs;
import com.bykv.vk.openvk.api.proto.EventListener;
import com.bykv.vk.openvk.api.proto.Result;
import com.bytedance.sdk.openadsdk.api.BaseApiListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

import java.util.function.Function;

public class DownloadStatusListener extends BaseApiListener implements DownloadStatusChangeListener {

    public DownloadStatusListener(EventListener listener) {
        this.eventListener = listener;
    }

    public DownloadStatusListener(Function<SparseArray<Object>, Object> listener) {
        this.callbackFunction = listener;
    }

    @Override
    public void a(DownloadShortInfo download_short_info) {
        Result request = null;
        // The event is sent whether or not a payload was built, so receivers must accept a null
        // Result.
        if (!shouldSkipPayload()) {
            com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
            gs valueBox = gs.a();
            // The short info is wrapped in ShortInfoBridge before storing, so the other side
            // reaches it through the Bridge interface.
            valueBox.h(223607, new ShortInfoBridge(download_short_info));
            resultBuilder.c(valueBox.m());
            request = resultBuilder.f();
        }

        sendEvent(223605, request);
    }

    @Override
    public void b(DownloadShortInfo download_short_info) {
        Result request = null;
        if (!shouldSkipPayload()) {
            com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
            gs valueBox = gs.a();
            valueBox.h(223607, new ShortInfoBridge(download_short_info));
            resultBuilder.c(valueBox.m());
            request = resultBuilder.f();
        }

        sendEvent(223606, request);
    }

    @Override
    public void d(DownloadShortInfo download_short_info, int status_change_type) {
        Result request = null;
        if (!shouldSkipPayload()) {
            com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
            gs valueBox = gs.a();
            valueBox.h(223607, new ShortInfoBridge(download_short_info));
            // d and e build the same payload, a short info plus a status change type. Only the
            // event id, 223602 or 223603, tells them apart.
            valueBox.e(223608, status_change_type);
            resultBuilder.c(valueBox.m());
            request = resultBuilder.f();
        }

        sendEvent(223602, request);
    }

    @Override
    public void e(DownloadShortInfo download_short_info, int status_change_type) {
        Result request = null;
        if (!shouldSkipPayload()) {
            com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
            gs valueBox = gs.a();
            valueBox.h(223607, new ShortInfoBridge(download_short_info));
            valueBox.e(223608, status_change_type);
            resultBuilder.c(valueBox.m());
            request = resultBuilder.f();
        }

        sendEvent(223603, request);
    }

    @Override
    public void h(@NonNull DownloadModel download_model, @Nullable DownloadController download_controller) {
        Result request = null;
        if (!shouldSkipPayload()) {
            com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
            gs valueBox = gs.a();
            valueBox.h(223201, new DownloadModelBridge(download_model));
            // download_controller is marked @Nullable but is wrapped anyway;
            // DownloadControllerBridge then returns defaults and ignores setter calls.
            valueBox.h(223203, new DownloadControllerBridge(download_controller));
            resultBuilder.c(valueBox.m());
            request = resultBuilder.f();
        }

        sendEvent(223601, request);
    }

    @Override
    public void j(DownloadShortInfo download_short_info) {
        Result request = null;
        if (!shouldSkipPayload()) {
            com.bykv.fx.fx.fx.fx.fx resultBuilder = com.bykv.fx.fx.fx.fx.fx.a();
            gs valueBox = gs.a();
            valueBox.h(223607, new ShortInfoBridge(download_short_info));
            resultBuilder.c(valueBox.m());
            request = resultBuilder.f();
        }

        // j sends the same payload layout as a and b, under its own event id, 223604.
        sendEvent(223604, request);
    }

    @Override
    public void onIdle() {
        // onIdle has no arguments to carry, so no Result is built.
        sendEmptyEvent(223600);
    }

}

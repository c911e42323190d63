/*
 * Implements the SDK's TachikomaContext on top of an offline-API context given at construction.
 * Status, load, view and destroy calls pass straight through to that context. Each handler or
 * loader the SDK hands in is first wrapped in the matching Offline*Adapter, so the offline side
 * only sees its own interface types. The four setters drop null arguments instead of forwarding
 * them, while registerListener always wraps and forwards. createView returns an anonymous TKView
 * that forwards each call to the offline view it was created from.
 */
package com.kwad.components.offline.tk.adapter;

import android.app.Activity;
import android.view.View;

import com.kwad.components.offline.api.tk.IOfflineCompoTachikomaContext;
import com.kwad.components.offline.api.tk.IOfflineTKFunction;
import com.kwad.components.offline.api.tk.IOfflineTKView;
import com.kwad.sdk.components.ApkLoaderHolder;
import com.kwad.sdk.components.HostActionHandler;
import com.kwad.sdk.components.TKFunction;
import com.kwad.sdk.components.TKRenderListener;
import com.kwad.sdk.components.TKView;
import com.kwad.sdk.components.TachikomaContext;
import com.kwad.sdk.core.webview.jsbridge.BridgeHandler;
import com.kwad.sdk.core.webview.jsbridge.TKBridgeHandler;

import java.util.Map;

public final class OfflineTachikomaHost implements TachikomaContext {
    /**
     * Target of all delegation; it must be non-null, since the methods dereference it without a
     * check.
     */
    private IOfflineCompoTachikomaContext tachikomaContext;

    public OfflineTachikomaHost(IOfflineCompoTachikomaContext tachikomaContext) {
        this.tachikomaContext = tachikomaContext;
    }

    @Override
    public final int getStatus() {
        return this.tachikomaContext.getStatus();
    }

    @Override
    public final void load(Map<String, Object> map) {
        this.tachikomaContext.load(map);
    }

    @Override
    public final void setActionHandler(HostActionHandler handler) {
        // A null handler is not forwarded, so the delegate keeps whatever action handler it had
        // before.
        if (handler != null) {
            this.tachikomaContext.setActionHandler(new OfflineHostActionAdapter(handler));
        }
    }

    @Override
    public final void setApkLoader(ApkLoaderHolder holder) {
        if (holder != null) {
            this.tachikomaContext.setApkLoader(new OfflineApkLoaderHolderAdapter(holder));
        }
    }

    @Override
    public final TKView createView(String str, Object... objArr) {
        // The offline view is created once here and captured by the returned wrapper, so every
        // TKView call reaches this same instance.
        final IOfflineTKView view = this.tachikomaContext.createView(str, objArr);
        return new TKView() {
            @Override
            public final void setData(String str) {
                view.setData(str);
            }

            @Override
            public final void bindActivity(Activity activity) {
                view.bindActivity(activity);
            }

            @Override
            public final void release() {
                view.release();
            }

            @Override
            public final Object callFunction(String str, String str2, TKFunction function) {
                // A fresh IOfflineTKFunction with no overridden members is passed in place of the
                // SDK function; the offline view's return value comes back unchanged.
                return view.callFunction(str, str2, new IOfflineTKFunction() {
                });
            }

            @Override
            public final View getView() {
                return view.getView();
            }

            @Override
            public final boolean onBackPressed() {
                return view.onBackPressed();
            }
        };
    }

    @Override
    public final void registerListener(String str, String str2, TKRenderListener listener) {
        // Unlike the setters, there is no null check here, so a null listener reaches the delegate
        // wrapped inside an adapter.
        this.tachikomaContext.registerListener(str, str2, new OfflineTKRenderListenerAdapter(listener));
    }

    @Override
    public final void setTKCallHandler(TKBridgeHandler bridge) {
        if (bridge != null) {
            // The SDK's TK call handler is installed on the delegate as its TK bridge handler;
            // only the method names differ.
            this.tachikomaContext.setTKBridgeHandler(new OfflineCompoTKBridgeAdapter(bridge));
        }
    }

    @Override
    public final View getView() {
        return this.tachikomaContext.getView();
    }

    @Override
    public final void setBridgeHandler(BridgeHandler handler) {
        if (handler != null) {
            this.tachikomaContext.setBridgeHandler(new OfflineCompoBridgeAdapter(handler));
        }
    }

    @Override
    public final void onDestroy() {
        this.tachikomaContext.onDestroy();
    }
}

/*
 * Wraps an SDK TKBridgeHandler as the offline API's TK bridge handler; the constructor is
 * package-private, and OfflineTachikomaHost.setTKCallHandler creates it.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoTKBridgeHandler;
import com.kwad.sdk.core.webview.jsbridge.TKBridgeHandler;

public final class OfflineCompoTKBridgeAdapter implements IOfflineCompoTKBridgeHandler {
    private final TKBridgeHandler tkCallback;

    OfflineCompoTKBridgeAdapter(TKBridgeHandler bridge) {
        this.tkCallback = bridge;
    }
}

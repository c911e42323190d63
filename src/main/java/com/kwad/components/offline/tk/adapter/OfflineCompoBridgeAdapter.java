/*
 * Wraps an SDK BridgeHandler as the offline API's compo bridge handler;
 * OfflineTachikomaHost.setBridgeHandler builds one for each non-null handler it receives.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.components.offline.api.tk.jsbridge.IOfflineCompoBridgeHandler;
import com.kwad.sdk.core.webview.jsbridge.BridgeHandler;

public final class OfflineCompoBridgeAdapter implements IOfflineCompoBridgeHandler {
    private final BridgeHandler handler;

    public OfflineCompoBridgeAdapter(BridgeHandler handler) {
        this.handler = handler;
    }
}

/*
 * Wraps an SDK HostActionHandler as the offline API's host action handler;
 * OfflineTachikomaHost.setActionHandler builds one for each non-null handler.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.components.offline.api.tk.IOfflineHostActionHandler;
import com.kwad.sdk.components.HostActionHandler;

public final class OfflineHostActionAdapter implements IOfflineHostActionHandler {
    private final HostActionHandler hostAction;

    public OfflineHostActionAdapter(HostActionHandler handler) {
        this.hostAction = handler;
    }
}

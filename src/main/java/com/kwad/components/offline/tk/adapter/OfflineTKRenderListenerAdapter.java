/*
 * Wraps an SDK TKRenderListener as the offline API's render listener;
 * OfflineTachikomaHost.registerListener creates one for every listener it registers.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.components.offline.api.tk.IOfflineTKRenderListener;
import com.kwad.sdk.components.TKRenderListener;

public final class OfflineTKRenderListenerAdapter implements IOfflineTKRenderListener {
    private final TKRenderListener renderListener;

    public OfflineTKRenderListenerAdapter(TKRenderListener listener) {
        this.renderListener = listener;
    }
}

/*
 * Registers a JavaScript listener under the key "registerAggregationDataListener"; all other
 * behaviour comes from ListenerRegisterHandler.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.handler.ListenerRegisterHandler;

public final class RegisterAggregationDataListenerHandler extends ListenerRegisterHandler {
    @Override
    @NonNull
    public final String getKey() {
        return "registerAggregationDataListener";
    }
}

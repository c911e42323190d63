/*
 * Registers a JavaScript listener under "registerNeoStatusListener", inheriting registration from
 * ListenerRegisterHandler.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.handler.ListenerRegisterHandler;
import com.kwad.sdk.core.response.base.BaseJsonModel;

public final class RegisterNeoStatusListenerHandler extends ListenerRegisterHandler {
    /**
     * JSON model carrying a single integer status.
     */
    @KsJson
    public static class NeoStatusParams extends BaseJsonModel {
        public int status;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "registerNeoStatusListener";
    }
}

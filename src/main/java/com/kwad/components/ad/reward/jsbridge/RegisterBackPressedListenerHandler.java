/*
 * Registers a JavaScript listener under "registerBackPressedListener", with registration inherited
 * from ListenerRegisterHandler.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.components.core.webview.tachikoma.handler.ListenerRegisterHandler;
import com.kwad.sdk.core.response.base.BaseJsonModel;

public final class RegisterBackPressedListenerHandler extends ListenerRegisterHandler {
    /**
     * Payload model whose eventName defaults to "backPressed".
     */
    @KsJson
    public static class BackPressedParams extends BaseJsonModel {
        public String eventName = "backPressed";
    }

    @Override
    @NonNull
    public final String getKey() {
        return "registerBackPressedListener";
    }
}

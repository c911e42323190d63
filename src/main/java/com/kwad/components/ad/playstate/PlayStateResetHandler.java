/*
 * Keeps the last web-view callback registered through the bridge and fires it with a null success
 * result each time resetPlayState is called.
 */
package com.kwad.components.ad.playstate;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

public final class PlayStateResetHandler implements BridgeHandler {

    private WebViewCallback listener;

    public final void resetPlayState() {
        // Copied to a local so the null check and the call use the same reference; with no
        // callback registered the reset is dropped.
        WebViewCallback webViewCallback = listener;
        if (webViewCallback != null) {
            webViewCallback.onSuccess(null);
        }
    }

    @Override
    public final void register(String jsArgs, @NonNull WebViewCallback callback) {
        // Only one callback is held, so a later register replaces the earlier one.
        listener = callback;
    }

    @Override
    public final void onDestroy() {
        listener = null;
    }

    @NonNull
    @Override
    public final String getKey() {
        return "registerPlayStateResetListener";
    }
}

/*
 * Answers the "getCloseDelaySeconds" bridge call with the delay given to the constructor, placed
 * in a TkIndexConfig's value. The request payload is ignored, and the delay never changes after
 * construction.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.TkIndexConfig;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

public final class CloseDelaySecondsHandler implements BridgeHandler {
    private int delaySeconds;

    public CloseDelaySecondsHandler(int delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "getCloseDelaySeconds";
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        TkIndexConfig tkIndexConfig = new TkIndexConfig();
        // Example: built with 5, every call replies success with value 5.
        tkIndexConfig.value = this.delaySeconds;
        webViewCallback.onSuccess(tkIndexConfig);
    }

    @Override
    public final void onDestroy() {
    }
}

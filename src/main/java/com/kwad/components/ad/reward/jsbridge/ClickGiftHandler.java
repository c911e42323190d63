/*
 * Forwards the "clickGift" bridge call to an optional ClickGiftListener with no arguments. The
 * payload is ignored and nothing is sent back. setListener sets the listener and onDestroy clears
 * it.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

public final class ClickGiftHandler implements BridgeHandler {
    private ClickGiftListener listener;

    public interface ClickGiftListener {
        void onClickGift();
    }

    public final void setListener(ClickGiftListener clickGiftListener) {
        this.listener = clickGiftListener;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "clickGift";
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        // Copied to a local so the null check and the call use the same reference.
        ClickGiftListener clickGiftListener = this.listener;
        if (clickGiftListener != null) {
            clickGiftListener.onClickGift();
        }
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
    }
}

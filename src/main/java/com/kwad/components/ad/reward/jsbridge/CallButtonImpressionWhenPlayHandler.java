/*
 * Answers the JavaScript bridge call "callButtonImpressionWhenPlay" by invoking
 * onCallImpressionPlay, an empty hook that subclasses override. The call's payload and callback
 * are both ignored.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

public class CallButtonImpressionWhenPlayHandler implements BridgeHandler {

    public interface Listener {
    }

    @Override
    @NonNull
    public final String getKey() {
        return "callButtonImpressionWhenPlay";
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        onCallImpressionPlay();
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Does nothing here, so JavaScript gets no reply and nothing happens unless a subclass
     * overrides it.
     */
    public void onCallImpressionPlay() {
    }
}

/*
 * Parses the "showPlayEnd" bridge payload into a TkToggleConfig and passes it to the listener set
 * by setListener. onDestroy clears the listener.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.TkToggleConfig;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShowPlayEndHandler implements BridgeHandler {
    /**
     * Null until setListener is called, and again after onDestroy.
     */
    private ShowPlayEndListener listener;

    public interface ShowPlayEndListener {
        void onShowPlayEnd(TkToggleConfig tkToggleConfig);
    }

    public final void setListener(ShowPlayEndListener showPlayEndListener) {
        this.listener = showPlayEndListener;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "showPlayEnd";
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        // Checked before parsing, so with no listener the payload is not even read.
        if (this.listener != null) {
            TkToggleConfig tkToggleConfig = new TkToggleConfig();
            try {
                // Invalid JSON skips the listener and only prints a stack trace.
                tkToggleConfig.parseJson(new JSONObject(str));
                this.listener.onShowPlayEnd(tkToggleConfig);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
    }
}

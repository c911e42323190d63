/*
 * Handles the "clickCall" bridge call by parsing the JSON payload into a TkEnableConfig and
 * passing it to the listener set through setListener. onDestroy clears the listener, so calls
 * after it are parsed and then dropped.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.components.core.webview.tachikoma.model.TkEnableConfig;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickCallHandler implements BridgeHandler {
    private ClickCallListener listener;

    public interface ClickCallListener {
        void onClickCall(TkEnableConfig tkEnableConfig);
    }

    public final void setListener(ClickCallListener clickCallListener) {
        this.listener = clickCallListener;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "clickCall";
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        TkEnableConfig tkEnableConfig = new TkEnableConfig();
        try {
            // Malformed JSON throws before the listener is reached, so the listener is skipped and
            // only a stack trace is printed. No reply goes back to JavaScript in either case.
            tkEnableConfig.parseJson(new JSONObject(str));
            ClickCallListener clickCallListener = this.listener;
            if (clickCallListener != null) {
                clickCallListener.onClickCall(tkEnableConfig);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
    }
}

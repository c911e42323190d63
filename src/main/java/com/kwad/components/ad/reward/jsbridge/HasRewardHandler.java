/*
 * Passes the "severCheckResult" integer from the "hasReward" bridge call to the listener given at
 * construction. onDestroy clears the listener, and later calls then do nothing.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class HasRewardHandler implements BridgeHandler {
    private HasRewardListener listener;

    public interface HasRewardListener {
        void onResult(int result);
    }

    public HasRewardHandler(HasRewardListener hasRewardListener) {
        this.listener = hasRewardListener;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "hasReward";
    }

    @Override
    public final void handleJsCall(String str, @NonNull WebViewCallback webViewCallback) {
        if (this.listener != null) {
            // Stays 0 if the payload is not JSON or lacks the key, so the listener is still
            // called, with 0.
            int optInt = 0;
            try {
                optInt = new JSONObject(str).optInt("severCheckResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.listener.onResult(optInt);
        }
    }

    @Override
    public final void onDestroy() {
        this.listener = null;
    }
}

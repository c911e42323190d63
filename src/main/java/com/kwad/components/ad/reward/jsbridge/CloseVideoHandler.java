/*
 * Handles the "closeVideo" bridge call by reading a closeVideo flag from the JSON payload. It
 * passes the flag, on the UI thread, to onCloseVideo, an empty hook meant for subclasses. The
 * callback is never answered.
 */
package com.kwad.components.ad.reward.jsbridge;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.core.webview.bridge.BridgeHandler;
import com.kwad.sdk.core.webview.bridge.WebViewCallback;
import com.kwad.sdk.utils.ViewAnimationUtils;
import com.kwad.sdk.utils.ViewTask;

import org.json.JSONObject;

public class CloseVideoHandler implements BridgeHandler {

    /**
     * JSON model for the call's payload, holding the single closeVideo flag.
     */
    @KsJson
    public static class CloseVideoParams extends BaseJsonModel {
        public boolean closeVideo;
    }

    @Override
    @NonNull
    public final String getKey() {
        return "closeVideo";
    }

    @Override
    public final void handleJsCall(final String str, @NonNull WebViewCallback webViewCallback) {
        ViewAnimationUtils.runOnUiThread(new ViewTask() {
            @Override
            public final void doTask() {
                // Starts as false, so a payload that is not valid JSON or fails to parse still
                // calls onCloseVideo, with false.
                boolean closeVideo = false;
                try {
                    CloseVideoParams closeVideoParams = new CloseVideoParams();
                    closeVideoParams.parseJson(new JSONObject(str));
                    closeVideo = closeVideoParams.closeVideo;
                } catch (Exception unused) {
                }
                CloseVideoHandler.this.onCloseVideo(closeVideo);
            }
        });
    }

    @Override
    public final void onDestroy() {
    }

    public void onCloseVideo(boolean closeVideo) {
    }
}

/*
 * Implements the SDK's WebViewCallback by turning a request's JsonModel into a success result's
 * JSON string, and an error code and message into an error result's JSON string. When the
 * TKJsonSubThread config flag is enabled, the success serialization runs on the shared background
 * executor and then posts a task to the UI thread; otherwise it runs on the calling thread.
 */
package com.kwad.components.offline.tk.adapter;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.ConfigFlags;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.threads.GlobalThreadPools;
import com.kwad.sdk.core.webview.jsbridge.ErrorResult;
import com.kwad.sdk.core.webview.jsbridge.SuccessResult;
import com.kwad.sdk.core.webview.jsbridge.WebViewCallback;
import com.kwad.sdk.utils.ThreadUtils;

public final class OfflineWebViewHandler implements WebViewCallback {
    @Override
    public final void handleRequest(JsonModel jsonModel) {
        int state = ConfigFlags.state;
        if (ConfigFlags.isEnabled(SdkConfigs.TKJsonSubThread)) {
            GlobalThreadPools.backgroundExecutor().submit(new Runnable() {
                @Override
                public final void run() {
                    // The JSON string is built off the UI thread; the UI-thread runnable below can
                    // capture it because it is a final local.
                    final String result = new SuccessResult(jsonModel).toJson().toString();
                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                        }
                    });
                }
            });
        } else {
            new SuccessResult(jsonModel).toJson().toString();
        }
    }

    @Override
    public final void onError(int i, String str) {
        // Error serialization always runs on the calling thread, whatever the TKJsonSubThread flag
        // says.
        new ErrorResult(i, str).toJson().toString();
    }
}

/*
 * Exposes a single JavaScript bridge method to the page in a TripWebview: it rejects an empty
 * action, replaces empty params with an empty JSON object, and passes both to the webview's
 * switchMessage, logging through the webview's logger.
 */
package mivevan.android.unicorn.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;

public class TripJsContext {
    private static transient ISurgeon $surgeonFlag;
    private TripWebview webView;

    public TripJsContext(TripWebview webView) {
        this.webView = webView;
    }

    /**
     * Both annotations make the method callable from script under either the platform WebView or
     * the UC WebView; a Throwable from switchMessage is logged and not passed back to the calling
     * script.
     */
    @JavascriptInterface
    @com.uc.webview.export.JavascriptInterface
    public void alitripNativeCall(String action, String params) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "1")) {
            surgeon.surgeon$dispatch("1", new Object[]{this, action, params});
        } else if (TextUtils.isEmpty(action)) {
            this.webView.getLogger().e("alitripNativeCall", "action == null");
        } else {
            if (TextUtils.isEmpty(params)) {
                params = "{}";
            }

            try {
                this.webView.getLogger().v("alitripNativeCall", "%s?params=%s", action, params);
                this.webView.switchMessage(action, params);
            } catch (Throwable e) {
                this.webView.getLogger().logException("alitripNativeCall", e.getMessage(), e);
            }

        }
    }
}

// Stand-in for WebView from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Picture;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.UCExtension;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the web core's view. No web engine is here: the view keeps the URLs it is
 * given (its history), its settings and clients, and draws no page; scripts get no result.
 */
public class WebView extends FrameLayout {
    /** The core type of the system web view; the web core's own type is never in use here. */
    public static final int CORE_TYPE_SYSTEM = 2;

    private final WebSettings settings = new WebSettings();
    private final UCExtension ucExtension = new UCExtension();
    private final List<String> history = new ArrayList<>();
    private final Map<String, Object> javascriptInterfaces = new java.util.HashMap<>();
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private DownloadListener downloadListener;
    private boolean destroyed;

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, boolean privateBrowsing) {
        super(context);
    }

    public static int getCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
    }

    public int getCurrentViewCoreType() {
        return CORE_TYPE_SYSTEM;
    }

    public void loadUrl(String url) {
        if (url != null && !destroyed) {
            history.add(url);
        }
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        loadUrl(url);
    }

    public void postUrl(String url, byte[] postData) {
        loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        loadUrl(historyUrl != null ? historyUrl : baseUrl);
    }

    public String getUrl() {
        return history.isEmpty() ? null : history.get(history.size() - 1);
    }

    public void reload() {
    }

    // The first URL of the history, the one the view was first told to load.
    public String getOriginalUrl() {
        return history.isEmpty() ? null : history.get(0);
    }

    public void clearCache(boolean includeDiskFiles) {
    }

    public void clearFormData() {
    }

    // No page is drawn, so nothing is ever under a touch.
    public HitTestResult getHitTestResult() {
        return new HitTestResult(HitTestResult.UNKNOWN_TYPE, null);
    }

    public static class HitTestResult {
        public static final int UNKNOWN_TYPE = 0;
        public static final int IMAGE_TYPE = 5;
        public static final int SRC_IMAGE_ANCHOR_TYPE = 8;

        private final int type;
        private final String extra;

        public HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }
        public int getType() {
            return type;
        }
        public String getExtra() {
            return extra;
        }
    }

    /** Forgets the pages before the one shown: only the current page stays. */
    public void clearHistory() {
        if (history.size() > 1) {
            history.subList(0, history.size() - 1).clear();
        }
    }

    public boolean canGoBack() {
        return history.size() > 1;
    }

    public void goBack() {
        if (canGoBack()) {
            history.remove(history.size() - 1);
        }
    }

    /** No script engine: the callback gets no result. */
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        if (resultCallback != null) {
            resultCallback.onReceiveValue(null);
        }
    }

    public void addJavascriptInterface(Object object, String name) {
        javascriptInterfaces.put(name, object);
    }

    public WebSettings getSettings() {
        return settings;
    }

    public UCExtension getUCExtension() {
        return ucExtension;
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        this.webChromeClient = client;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    /** No page is drawn, so there is no picture of it. */
    public Picture capturePicture() {
        return null;
    }

    public int getProgress() {
        return 0;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        history.clear();
        javascriptInterfaces.clear();
    }

    public boolean isDestroied() {
        return destroyed;
    }

    public void coreOnScrollChanged(int l, int t, int oldl, int oldt) {
    }

    public boolean coreOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                    int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        return false;
    }
}

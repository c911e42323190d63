/*
 * Adapts a WindVane UC web view to the IWebView interface, so callers work with one API. The
 * constructor builds the view and installs a custom web view client, and most methods then forward
 * straight to the view. Listeners for page start and finish and for URL interception are stored on
 * that client and read from its callbacks. They can therefore be set at any time after
 * construction, and each setter replaces the previous listener. Progress reporting instead
 * installs a fresh chrome client on each call, and every listener receives this wrapper rather
 * than the underlying view.
 */
package com.ali.adapt.impl.supplier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.view.View;
import android.webkit.ValueCallback;

import com.ali.adapt.api.supplier.item.IWebView;
import com.uc.webview.export.WebView;

public class AliWebView implements IWebView {

    /**
     * The view returned by getView and the target of almost every delegated call.
     */
    private final WVUCWebView webView;
    private final Context context;
    /**
     * Kept as a field so listeners can be attached to the installed client after construction.
     */
    private final AliWebViewWebViewClient webViewClient;

    /**
     * 构造
     *
     * @param context Context
     */
    public AliWebView(Context context) {
        this.context = context;
        this.webView = new WVUCWebView(context);
        this.webViewClient = new AliWebViewWebViewClient(context);
        // Installed up front so page callbacks already pass through the custom client; until
        // listeners are set, those callbacks notify no one.
        this.webView.setWebViewClient(this.webViewClient);
    }

    @Override
    public View getView() {
        return this.webView;
    }

    @Override
    public void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, boolean async) {
        this.webView.loadUrl(url);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        this.webView.evaluateJavascript(script, callback);
    }

    @Override
    public void setOnPageStateListener(OnPageStateListener listener) {
        // Takes effect from the next page start or finish event.
        this.webViewClient.setOnPageStateListener2(listener);
    }

    @Override
    public void setPageLoadProgressListener(PageLoadProgressListener listener) {
        // Each call replaces the chrome client, so only the most recent progress listener is
        // notified.
        this.webView.setWebChromeClient(new WVUCWebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The superclass runs first so the default WindVane chrome handling still happens
                // before the listener is told.
                super.onProgressChanged(view, newProgress);
                listener.onProgressChanged(AliWebView.this, newProgress);
            }
        });
    }

    @Override
    public String getUrl() {
        return this.webView.getUrl();
    }

    @Override
    public void clearHistory() {
        this.webView.clearHistory();
    }

    @Override
    public void reload() {
        this.webView.reload();
    }

    @Override
    public void destroy() {
        this.webView.coreDestroy();
    }

    @Override
    public boolean canGoBack() {
        return this.webView.canGoBack();
    }

    @Override
    public void goBack() {
        this.webView.goBack();
    }

    @Override
    public void setH5InterceptorListener(H5InterceptorListener h5InterceptorListener) {
        this.webViewClient.setH5InterceptorListener2(h5InterceptorListener);
    }

    @Override
    public void fireEvent(String eventName, String response) {
        // The event goes through the view's WindVane callback context, which lets page script
        // receive it by name.
        this.webView.getWVCallBackContext().fireEvent(eventName, response);
    }

    @Override
    public void onPause() {
        this.webView.onPause();
    }

    @Override
    public void onResume() {
        this.webView.onResume();
    }

    /**
     * A non-static inner class, so callbacks can pass the enclosing AliWebView to listeners.
     */
    private class AliWebViewWebViewClient extends WVUCWebViewClient {

        private OnPageStateListener pageStateListener;
        private H5InterceptorListener h5InterceptorListener;
        AliWebViewWebViewClient(Context context) {
            super(context);
        }

        void setH5InterceptorListener2(H5InterceptorListener h5InterceptorListener){
            this.h5InterceptorListener = h5InterceptorListener;
        }

        void setOnPageStateListener2(OnPageStateListener listener) {
            this.pageStateListener = listener;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The WindVane handling runs before the listener, so the listener sees the page after
            // the default processing.
            super.onPageFinished(view, url);
            if (this.pageStateListener != null) {
                this.pageStateListener.onPageFinished(AliWebView.this, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (this.pageStateListener != null) {
                this.pageStateListener.onPageStarted(AliWebView.this, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // If the interceptor returns true for a URL, the navigation is reported as handled and
            // the view does not load it. Otherwise, or with no interceptor, the WindVane client
            // decides.
            if(this.h5InterceptorListener != null){
                if (this.h5InterceptorListener.onH5Intercepted(url)) {
                    return true;
                }
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }
}

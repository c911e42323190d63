/*
 * Chrome client that passes every progress update straight to WebChromeClientBase, which it
 * constructs with a null argument.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.widget.webview.WebChromeClientBase;

/**
 * webview客户端回调
 */
class WebChromeClientImpl extends WebChromeClientBase {

    protected WebChromeClientImpl() {
        super(null);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}

/*
 * One-shot global layout listener: on the first layout pass it unregisters itself from the web
 * view's tree observer and reads the measured size.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.component.widget.SSWebView;

/**
 * webview控件大小变化回调
 */
class WebLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    SSWebView webView;
    WebViewHelper owner;

    @Override
    public void onGlobalLayout() {
        if (webView == null || webView.getViewTreeObserver() == null) {
            return;
        }
        // Removing itself first keeps later layout passes from running this again; with a null
        // view or observer the listener stays registered.
        webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        webView.getMeasuredWidth();
        webView.getMeasuredHeight();
        if (webView.getVisibility() == View.VISIBLE) {
        }
    }
}

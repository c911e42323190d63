/*
 * Web view client that serves cached bitmaps for csjclientimg URLs and records load failures in
 * the owning helper's loadSucceeded flag; other requests and events fall through to
 * WebViewClientBase. Both shouldInterceptRequest overloads end in the string form, which tries
 * WebViewHelper.interceptImageRequest before the base class.
 */
package com.bytedance.sdk.openadsdk.core.web.client;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewClientBase;

/**
 * webview客户端回调
 */
class WebViewClientImpl extends WebViewClientBase {
    /**
     * Must be assigned before any request or error callback arrives, since every override except
     * the page-start and page-finish ones dereferences it.
     */
    WebViewHelper owner;
    protected WebViewClientImpl() {
        super(null, null, null);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // A non-null result means the URL used the csjclientimg scheme and the helper had a bitmap
        // cached under its key.
        WebResourceResponse webResourceResponse = WebViewHelper.interceptImageRequest(owner, url);
        if (null != webResourceResponse) {
            return webResourceResponse;
        } else {
            return super.shouldInterceptRequest(view, url);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Converts the request's Uri to a string and reuses the string overload; any throwable on
        // the way, such as a null Uri, falls back to base handling of the original request.
        try {
            String uri = request.getUrl().toString();

            return shouldInterceptRequest(view, uri);
        } catch (Throwable e) {
        }
        return super.shouldInterceptRequest(view, request);
    }

    @TargetApi(23)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame failures mark the page as failed; errors on images, scripts or other
        // subresources leave loadSucceeded unchanged.
        if (request.isForMainFrame()) {
            owner.loadSucceeded.set(false);
        }

        error.getErrorCode();
        String.valueOf(error.getDescription());
        super.onReceivedError(view, request, error);
    }

    @TargetApi(21)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // For API level >= 21
        if (owner.url.equals(String.valueOf(request.getUrl()))) {
            if (request.isForMainFrame()) {
                owner.loadSucceeded.set(false);
            }

            if (errorResponse != null) {
                errorResponse.getStatusCode();
            }
        }
        super.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // This older callback carries no frame information, so every error it reports marks the
        // load as failed.
        owner.loadSucceeded.set(false);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}

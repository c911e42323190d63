// Stand-in for com.bytedance.sdk.openadsdk.core.widget.webview.WebViewClientBase of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.widget.webview;

/**
 * Not a WebViewClient subclass, so no WebView can use it; every callback is empty and each
 * shouldInterceptRequest returns null.
 */
public class WebViewClientBase {
    public WebViewClientBase(java.lang.Object p0, java.lang.Object p1, java.lang.Object p2) { }
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView p0, java.lang.String p1) { return null; }
    public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView p0, android.webkit.WebResourceRequest p1) { return null; }
    public void onReceivedError(android.webkit.WebView p0, android.webkit.WebResourceRequest p1, android.webkit.WebResourceError p2) {}
    public void onReceivedHttpError(android.webkit.WebView p0, android.webkit.WebResourceRequest p1, android.webkit.WebResourceResponse p2) {}
    public void onReceivedError(android.webkit.WebView p0, int p1, java.lang.String p2, java.lang.String p3) {}
    public void onPageStarted(android.webkit.WebView p0, java.lang.String p1, android.graphics.Bitmap p2) {}
    public void onPageFinished(android.webkit.WebView p0, java.lang.String p1) {}
}

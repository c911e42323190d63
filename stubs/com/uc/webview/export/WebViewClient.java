// Stand-in for WebViewClient from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class WebViewClient {
    public void onFormResubmission(com.uc.webview.export.WebView view, android.os.Message dontResend, android.os.Message resend) {
    }
    public void onPageFinished(com.uc.webview.export.WebView view, String url) {
    }
    public void onReceivedError(com.uc.webview.export.WebView view, int errorCode, String description, String failingUrl) {
    }
    public void onPageStarted(com.uc.webview.export.WebView view, String url, android.graphics.Bitmap favicon) {
    }
    public void onReceivedError(com.uc.webview.export.WebView view, com.uc.webview.export.WebResourceRequest request, com.uc.webview.export.WebResourceError error) {
    }
    public void onReceivedHttpError(com.uc.webview.export.WebView view, com.uc.webview.export.WebResourceRequest request, com.uc.webview.export.WebResourceResponse errorResponse) {
    }
    public void onReceivedSslError(com.uc.webview.export.WebView view, com.uc.webview.export.SslErrorHandler handler, android.net.http.SslError error) {
    }
    public com.uc.webview.export.WebResourceResponse shouldInterceptRequest(com.uc.webview.export.WebView view, com.uc.webview.export.WebResourceRequest request) {
        return null;
    }
    public boolean shouldOverrideUrlLoading(com.uc.webview.export.WebView view, com.uc.webview.export.WebResourceRequest request) {
        return false;
    }
    public boolean shouldOverrideUrlLoading(com.uc.webview.export.WebView view, String url) {
        return false;
    }
}

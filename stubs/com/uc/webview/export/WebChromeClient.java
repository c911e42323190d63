// Stand-in for WebChromeClient from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class WebChromeClient {
    public boolean onConsoleMessage(android.webkit.ConsoleMessage consoleMessage) {
        return false;
    }
    public void onGeolocationPermissionsShowPrompt(String origin, com.uc.webview.export.GeolocationPermissions.Callback callback) {
    }
    public void onHideCustomView() {
    }
    public boolean onJsAlert(com.uc.webview.export.WebView view, String url, String message, com.uc.webview.export.JsResult result) {
        return false;
    }
    public boolean onJsPrompt(com.uc.webview.export.WebView view, String url, String message, String defaltValue, com.uc.webview.export.JsPromptResult result) {
        return false;
    }
    public void onPermissionRequest(com.uc.webview.export.PermissionRequest request) {
    }
    public void onProgressChanged(com.uc.webview.export.WebView view, int newProgress) {
    }
    public void onReceivedTitle(com.uc.webview.export.WebView view, String title) {
    }
    public void onShowCustomView(android.view.View view, com.uc.webview.export.WebChromeClient.CustomViewCallback callback) {
    }
    public boolean onShowFileChooser(com.uc.webview.export.WebView webView, android.webkit.ValueCallback<android.net.Uri[]> filePathCallback, com.uc.webview.export.WebChromeClient.FileChooserParams fileChooserParams) {
        return false;
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }

    public static class FileChooserParams {
        public java.util.List getAcceptTypes() {
            return null;
        }
        public boolean isCaptureEnabled() {
            return false;
        }
    }
}

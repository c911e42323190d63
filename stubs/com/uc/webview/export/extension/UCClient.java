// Stand-in for UCClient from the maker's SDK (com.uc.webview.export.extension): only the members the app calls.
package com.uc.webview.export.extension;

public class UCClient {
    public com.uc.webview.export.extension.IEmbedView getEmbedView(com.uc.webview.export.extension.EmbedViewConfig embedViewConfig, com.uc.webview.export.extension.IEmbedViewContainer embedViewContainer) {
        return null;
    }
    public void onGeneralPermissionsShowPrompt(java.util.Map<String, String> args, android.webkit.ValueCallback<java.util.Map<String, String>> callback) {
    }
    public void onWebViewEvent(com.uc.webview.export.WebView view, int eventType, Object object) {
    }
}

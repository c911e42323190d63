// Stand-in for WebResourceRequest from the maker's SDK (com.uc.webview.export): only the members the app calls.
package com.uc.webview.export;

public class WebResourceRequest {
    public WebResourceRequest() {
    }
    public WebResourceRequest(String a0, java.util.HashMap<String,String> a1) {
    }
    public android.net.Uri getUrl() {
        return null;
    }
    public java.util.Map<String, String> getRequestHeaders() {
        return null;
    }
}

// Stand-in for com.bytedance.sdk.component.web.WebViewHolder of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.component.web;

public class WebViewHolder {
    public android.webkit.WebView getWebView() { return null; }
}

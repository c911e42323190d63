// Stand-in for com.bytedance.sdk.openadsdk.core.widget.webview.WebChromeClientBase of the Pangle/GroMore (ByteDance) ad SDK (not served); members are the ones the code calls.
package com.bytedance.sdk.openadsdk.core.widget.webview;

public class WebChromeClientBase {
    public WebChromeClientBase(java.lang.Object p0) { }
    public void onProgressChanged(android.webkit.WebView p0, int p1) {}
}

// Stand-in for com.kwad.sdk.core.webview.KsAdWebView of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview;

public class KsAdWebView extends android.widget.FrameLayout {
    public KsAdWebView(android.content.Context context) { super(context); }
    public KsAdWebView(android.content.Context context, android.util.AttributeSet attrs) { super(context, attrs); }
    public KsAdWebView(android.content.Context context, android.util.AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }
    public interface WebEventListener {
        default void onEvent() {}
    }
    public void onActivityDestroy() { }
    public com.kwad.sdk.core.webview.client.KsAdWebViewClient.ClientConfig getClientConfig() { return null; }
    public <R> R setClientConfig(com.kwad.sdk.core.webview.client.KsAdWebViewClient.ClientConfig p0) { return null; }
    public <R> R setWebViewClient(com.kwad.sdk.core.webview.client.KsAdWebViewClient p0) { return null; }
    public <R> R loadUrl(java.lang.String p0) { return null; }
    public void onActivityCreate() { }
}

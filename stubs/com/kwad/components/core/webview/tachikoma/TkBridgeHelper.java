// Stand-in for com.kwad.components.core.webview.tachikoma.TkBridgeHelper of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma;

public class TkBridgeHelper {
    public TkBridgeHelper(android.content.Context p0, int p1, int p2) { }
    public void bind(android.app.Activity p0, com.kwad.sdk.core.response.model.AdResultData p1, com.kwad.components.core.webview.tachikoma.presenter.TkBasePresenter p2) { }
    public void unbind() { }
    public void onWebEvent(java.lang.String p0, java.lang.String p1) {}
    public void onWebError(java.lang.String p0, java.lang.String p1) {}
    public TkBridgeHelper(long p0, java.lang.Object p1) { }
}

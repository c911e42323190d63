// Stand-in for com.kwad.components.core.webview.jshandler.WebCardConvertHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardConvertHandler {
    public WebCardConvertHandler(com.kwad.sdk.core.webview.AdWebViewParams p0, com.kwad.components.core.convert.click.ConvertHelper p1, com.kwad.sdk.core.webview.js.listener.WebCardClickListener p2, android.content.DialogInterface.OnDismissListener p3) { }
    public static class ConvertInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public com.kwad.components.core.convert.click.AdClickAction.Builder buildClickAction(com.kwad.components.core.convert.click.AdClickAction.Builder p0, com.kwad.sdk.core.webview.js.model.WebCardClickData p1, com.kwad.sdk.core.response.model.AdTemplate p2) { return null; }
    public void onConvert() {}
    protected com.kwad.sdk.core.webview.AdWebViewParams adWebViewParams;
}

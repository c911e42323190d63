// Stand-in for com.kwad.components.core.webview.jshandler.WebCardClickHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardClickHandler {
    public static class ClickParams {
        public int getActionType() { return 0; }
        public org.json.JSONTokener getExtra() { return null; }
    }
    public WebCardClickHandler(com.kwad.sdk.core.webview.AdWebViewParams p0) { }
    public void handleClick(com.kwad.components.core.webview.jshandler.WebCardClickHandler.ClickParams p0) {}
    public void fillLogInfo(com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p0) {}
    public void onClickReport(boolean p0, com.kwad.sdk.core.response.model.AdTemplate p1, org.json.JSONObject p2, com.kwad.sdk.core.adlog.payload.AdLogInfoBuilder p3) {}
}

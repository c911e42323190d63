// Stand-in for com.kwad.components.core.webview.jshandler.WebCardTargetHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardTargetHandler {
    public static class PlayableInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class TargetInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

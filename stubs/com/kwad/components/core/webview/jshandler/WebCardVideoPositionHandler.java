// Stand-in for com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardVideoPositionHandler {
    public static class VideoPosition extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public static class KSAdJSCornerModel extends com.kwad.sdk.core.response.base.BaseJsonModel {
        }
    }
}

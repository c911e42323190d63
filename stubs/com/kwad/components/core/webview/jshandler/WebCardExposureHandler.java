// Stand-in for com.kwad.components.core.webview.jshandler.WebCardExposureHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardExposureHandler {
    public static class ExposureInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

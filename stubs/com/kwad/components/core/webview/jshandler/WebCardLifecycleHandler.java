// Stand-in for com.kwad.components.core.webview.jshandler.WebCardLifecycleHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardLifecycleHandler {
    public static class LifecycleEvent extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class LifecycleInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

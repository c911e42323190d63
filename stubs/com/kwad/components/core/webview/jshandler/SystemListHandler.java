// Stand-in for com.kwad.components.core.webview.jshandler.SystemListHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class SystemListHandler {
    public static class SystemListExtra extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
    public static class SystemListItem extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

// Stand-in for com.kwad.components.core.webview.jshandler.WebCardDialogHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardDialogHandler {
    public static class DialogInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

// Stand-in for com.kwad.components.core.webview.jshandler.app.AppInstallHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler.app;

public class AppInstallHandler {
    public static class AppInstalledResult extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

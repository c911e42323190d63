// Stand-in for com.kwad.components.core.webview.tachikoma.bridge.TkStateHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.bridge;

public class TkStateHandler {
    public static class StateParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

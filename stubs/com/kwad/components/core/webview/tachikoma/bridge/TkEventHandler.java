// Stand-in for com.kwad.components.core.webview.tachikoma.bridge.TkEventHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.bridge;

public class TkEventHandler {
    public static class EventParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

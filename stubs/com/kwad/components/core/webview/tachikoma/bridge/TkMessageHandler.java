// Stand-in for com.kwad.components.core.webview.tachikoma.bridge.TkMessageHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.bridge;

public class TkMessageHandler {
    public static class MessageParams extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

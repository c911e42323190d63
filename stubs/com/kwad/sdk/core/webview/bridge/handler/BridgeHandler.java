// Stand-in for com.kwad.sdk.core.webview.bridge.handler.BridgeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.bridge.handler;

public class BridgeHandler {
}

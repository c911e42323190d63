// Stand-in for com.kwad.sdk.core.webview.jsbridge.TKBridgeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.jsbridge;

public class TKBridgeHandler {
}

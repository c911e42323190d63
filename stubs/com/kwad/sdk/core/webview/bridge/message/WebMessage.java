// Stand-in for com.kwad.sdk.core.webview.bridge.message.WebMessage of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.bridge.message;

public class WebMessage {
}

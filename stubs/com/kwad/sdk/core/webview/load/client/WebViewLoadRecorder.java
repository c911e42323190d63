// Stand-in for com.kwad.sdk.core.webview.load.client.WebViewLoadRecorder of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.load.client;

public class WebViewLoadRecorder {
}

// Stand-in for com.kwad.sdk.core.webview.load.client.WebViewLoadRecorder of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.sdk.core.webview.load.client;

public class WebViewLoadRecorder {
    /** Records a load step of a page: load steps are only collected for the ad service, which is not reached here. */
    public static void recordStep(java.lang.String id, java.lang.String step) { }
}

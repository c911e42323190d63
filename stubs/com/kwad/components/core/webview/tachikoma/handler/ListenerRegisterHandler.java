// Stand-in for com.kwad.components.core.webview.tachikoma.handler.ListenerRegisterHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.handler;

public class ListenerRegisterHandler {
    public java.lang.String getKey() { return null; }
    public void onDestroy() { }
}

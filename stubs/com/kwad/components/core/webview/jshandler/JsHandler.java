// Stand-in for com.kwad.components.core.webview.jshandler.JsHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public interface JsHandler {
    default void handleBack() {}
}

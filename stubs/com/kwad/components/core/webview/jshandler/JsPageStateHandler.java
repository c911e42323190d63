// Stand-in for com.kwad.components.core.webview.jshandler.JsPageStateHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class JsPageStateHandler {
    public void notifyPageWillHide() { }
    public void notifyPageDidHide() { }
    public void notifyPageWillShow() { }
    public void notifyPageDidShow() { }
}

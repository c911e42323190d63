// Stand-in for com.kwad.components.core.webview.tachikoma.presenter.TkPageController of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.presenter;

public class TkPageController {
    public interface TkPageListener {
    }
    public <R> R setStartStopListener(com.kwad.components.core.webview.tachikoma.listeners.StartStopListener p0) { return null; }
    public void dismiss() { }
}

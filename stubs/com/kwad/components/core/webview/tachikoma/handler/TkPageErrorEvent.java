// Stand-in for com.kwad.components.core.webview.tachikoma.handler.TkPageErrorEvent of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.tachikoma.handler;

public class TkPageErrorEvent {
}

// Stand-in for com.kwad.components.core.webview.jshandler.WebDataHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebDataHandler {
    public static class WebDataInfo {
        public java.lang.String data;
    }
}

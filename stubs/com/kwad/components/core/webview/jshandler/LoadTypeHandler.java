// Stand-in for com.kwad.components.core.webview.jshandler.LoadTypeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class LoadTypeHandler {
    public static class LoadTypeInfo {
        public int loadType;
    }
}

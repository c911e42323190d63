// Stand-in for com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public interface WebCardRegisterLiveShopListener {
    public static class AdLiveItemShopInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public java.util.List status;
        public java.lang.Object title;
        public java.lang.String url;
        public double price;
    }
}

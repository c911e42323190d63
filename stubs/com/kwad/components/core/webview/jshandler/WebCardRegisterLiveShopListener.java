// Stand-in for com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public interface WebCardRegisterLiveShopListener {
    public static class AdLiveItemShopInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public int status;
        public java.lang.String title;
        public java.lang.String url;
        public java.lang.String price;
    }
}

// Stand-in for com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public interface WebCardRegisterLiveMessageListener {
    public static class AdLiveMessageInfoList extends com.kwad.sdk.core.response.base.BaseJsonModel {
        public static class AdLiveMessageItemInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
            public java.lang.String userName;
            public java.lang.String content;
        }
        public java.util.List adLiveMessageInfos;
    }
}

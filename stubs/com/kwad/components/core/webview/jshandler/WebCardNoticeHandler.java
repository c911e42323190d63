// Stand-in for com.kwad.components.core.webview.jshandler.WebCardNoticeHandler of the Kuaishou ad SDK (not served); members are the ones the code calls.
package com.kwad.components.core.webview.jshandler;

public class WebCardNoticeHandler {
    public static class NoticeInfo extends com.kwad.sdk.core.response.base.BaseJsonModel {
    }
}

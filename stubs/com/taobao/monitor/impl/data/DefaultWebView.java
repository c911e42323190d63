// Stand-in for the Taobao SDK package com.taobao.monitor.impl.data (com.taobao.monitor.impl.data): only the members the app calls; no service behind it.
package com.taobao.monitor.impl.data;

import android.webkit.WebView;

public class DefaultWebView extends WebView {
    public static WebViewProxy INSTANCE;

    public DefaultWebView() {
        super((android.content.Context) null);
    }
}

// Stand-in for the Taobao SDK package com.taobao.monitor.impl.data (com.taobao.monitor.impl.data): only the members the app calls; no service behind it.
package com.taobao.monitor.impl.data;

import android.view.ViewGroup;

public class WebViewProxy {
    public static WebViewProxy INSTANCE;

    public boolean isWebView(ViewGroup p0) {
        return false;
    }
    public int getProgress(ViewGroup p0) {
        return 0;
    }
}

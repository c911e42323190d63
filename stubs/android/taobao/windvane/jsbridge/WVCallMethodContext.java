// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): one call from a page to a plugin.
package android.taobao.windvane.jsbridge;

import android.taobao.windvane.webview.IWVWebView;

public class WVCallMethodContext {
    public IWVWebView webview;
    public String objectName;
    public String methodName;
    public String params;
    public String token;
}

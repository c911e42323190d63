// Stand-in for the WindVane web container SDK (android.taobao.windvane.extra.uc): only the members the app calls; no service behind it.
package android.taobao.windvane.extra.uc;

import com.uc.webview.export.WebChromeClient;

public class WVUCWebChromeClient extends WebChromeClient {
}

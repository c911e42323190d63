// Stand-in for the WindVane web container SDK (android.taobao.windvane.extra.uc): only the members the app calls; no service behind it.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.webkit.WebView;

public class WVUCWebView extends WebView {
    public WVUCWebView(Context p0) {
        super(p0);
    }

    public static void initUCCore(Context p0) {
        
    }
    public static void initUCCore() {
        
    }
    public static boolean getUseTaobaoNetwork() {
        return false;
    }
    public static void setUseTaobaoNetwork(boolean p0) {
        
    }
    public void coreDestroy() {
        
    }
    public WVUCWebView getWVCallBackContext() {
        return this;
    }
    public void fireEvent(String p0, String p1) {
        
    }
}

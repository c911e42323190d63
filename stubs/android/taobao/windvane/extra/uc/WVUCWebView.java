// Stand-in for the WindVane web container SDK (android.taobao.windvane.extra.uc): only the members the app calls; no service behind it.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.content.Intent;
import com.uc.webview.export.WebView;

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
    /** A result for the page's file chooser; this view opens none, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
    public void coreDestroy() {
        
    }
    public WVUCWebView getWVCallBackContext() {
        return this;
    }
    public void fireEvent(String p0, String p1) {
        
    }
}

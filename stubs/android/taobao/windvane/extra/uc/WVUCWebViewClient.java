// Stand-in for the WindVane web container SDK (android.taobao.windvane.extra.uc): only the members the app calls; no service behind it.
package android.taobao.windvane.extra.uc;

import android.content.Context;
import android.graphics.Bitmap;
import com.uc.webview.export.WebView;
import com.uc.webview.export.WebViewClient;

public class WVUCWebViewClient extends WebViewClient {
    public WVUCWebViewClient() {
    }
    public WVUCWebViewClient(Context p0) {
    }

    public void onPageFinished(WebView p0, String p1) {
        
    }
    public void onPageStarted(WebView p0, String p1, Bitmap p2) {
        
    }
    public boolean shouldOverrideUrlLoading(WebView p0, String p1) {
        return false;
    }
}

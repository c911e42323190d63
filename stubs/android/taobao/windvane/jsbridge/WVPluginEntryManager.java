// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

import android.content.Intent;
import android.taobao.windvane.webview.IWVWebView;

public class WVPluginEntryManager {
    public WVPluginEntryManager() {
    }
    public WVPluginEntryManager(Object p0, IWVWebView p1) {
    }

    public void onActivityResult(int p0, int p1, Intent p2) {
        
    }
    public void onDestroy() {
        
    }
}

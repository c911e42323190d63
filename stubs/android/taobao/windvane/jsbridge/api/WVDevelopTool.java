// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge.api): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVCallBackContext;

public class WVDevelopTool {
    public boolean execute(String p0, String p1, WVCallBackContext p2) {
        return false;
    }
}

// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

public class WVApiPlugin {
    public boolean execute(String p0, String p1, WVCallBackContext p2) {
        return false;
    }
}

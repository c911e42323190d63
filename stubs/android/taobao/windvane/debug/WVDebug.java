// Stand-in for the WindVane web container SDK (android.taobao.windvane.debug): only the members the app calls; no service behind it.
package android.taobao.windvane.debug;

public class WVDebug {
    public static void init() {
        
    }
}

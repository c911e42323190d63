// Stand-in for the WindVane web container SDK (android.taobao.windvane.monitor): only the members the app calls; no service behind it.
package android.taobao.windvane.monitor;

public class WVMonitor {
    public static void init() {
        
    }
}

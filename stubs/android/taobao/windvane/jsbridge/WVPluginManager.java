// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

public class WVPluginManager {
    public static void registerPlugin(String p0, Class p1, boolean p2) {
        
    }
    public static void registerPlugin(String p0, Class p1) {
        
    }
}

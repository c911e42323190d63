// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge.api): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge.api;

public class WVAPI {
    public static void setup() {
        
    }
}

// Stand-in for the WindVane web container SDK (android.taobao.windvane.jsbridge): only the members the app calls; no service behind it.
package android.taobao.windvane.jsbridge;

public class WVJsBridge {
    public static WVJsBridge getInstance() {
        return sInstance;
    }
    public void init() {
        
    }
    public void exCallMethod(WVPluginEntryManager p0, WVCallMethodContext p1, IJsApiSucceedCallBack p2, IJsApiSucceedCallBack p3) {
        
    }

    private static final WVJsBridge sInstance = new WVJsBridge();
}
